/*
 * Static holder for the application and the single proxy, both set by onAppCreate, which must run
 * first: until then getProxy returns null and inMainThread throws NullPointerException. Each
 * onAppCreate call builds a new XiWan proxy.
 */
package net.mellalor.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.unity3d.player.UnityPlayer;

public class SDK
{
    public static final String LOG_TAG = "MellalorSDK";
    private static Application mApp;
    private static SdkProxy mProxy;

    public static void onAppCreate(Application app)
    {
        mApp = app;
        mProxy = new XiWan();
    }
    // the game reaches the proxy here and calls its (Activity, String) methods by name
    public static SdkProxy getProxy()
    {
        return mProxy;
    }
    public static boolean inMainThread()
    {
        return Looper.myLooper() == mApp.getMainLooper();
    }
    public static Activity mainActivity()
    {
        return UnityPlayer.currentActivity;
    }
    public static void RequestPermissions(String permission)
    {
        Activity activity = mainActivity();
        // With no current activity the request is dropped silently and no answer ever comes.
        if(activity == null)return;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 1);
    }
}
