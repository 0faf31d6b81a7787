/*
 * Application subclass that runs SDK.onAppCreate before the XwApplication base onCreate, so the
 * game's SDK layer is prepared first.
 */
package net.mellalor.sdk;

import android.util.Log;

import com.xiwanissue.sdk.api.XwApplication;

public class XiWanSdkApp extends XwApplication
{
    @Override
    public void onCreate()
    {
        Log.i(SDK.LOG_TAG, "Application is Create!");

        SDK.onAppCreate(this);
        super.onCreate();
    }
}
