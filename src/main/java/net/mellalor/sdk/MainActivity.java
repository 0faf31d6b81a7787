/*
 * Forwards each Android callback of the game's activity to the one listener object the proxy hands
 * out, fetched once in onCreate. Each callback checks which listener sub-interface that object
 * implements, so a listener implementing only some of them gets only those events, and a null
 * listener gets none. Events that bring the activity up go to the listener after the superclass
 * call; pause, stop and destroy go before it.
 */
package net.mellalor.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

// the game's main activity: hands each lifecycle event to the SDK proxy's activity listener
public class MainActivity extends UnityPlayerActivity
{
    /**
     * Null until onCreate runs; SDK.getProxy() must be set by then, or onCreate throws
     * NullPointerException.
     */
    private ISdkActivityListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mListener = SDK.getProxy().getActivityListener();
        if(mListener instanceof ISdkActivityLifeListener l)l.onActivityCreate(this, savedInstanceState);
    }
    @Override
    protected void onStart()
    {
        super.onStart();
        if(mListener instanceof ISdkActivityStartStopListener l)l.onActivityStart(this);
    }
    @Override
    protected void onRestart()
    {
        super.onRestart();
        if(mListener instanceof ISdkActivityStartStopListener l)l.onActivityRestart(this);
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        if(mListener instanceof ISdkActivityPauseResumeListener l)l.onActivityResume(this);
    }
    @Override
    protected void onPause()
    {
        if(mListener instanceof ISdkActivityPauseResumeListener l)l.onActivityPause(this);
        super.onPause();
    }
    @Override
    protected void onStop()
    {
        if(mListener instanceof ISdkActivityStartStopListener l)l.onActivityStop(this);
        super.onStop();
    }
    @Override
    protected void onDestroy()
    {
        if(mListener instanceof ISdkActivityLifeListener l)l.onActivityDestroy(this);
        super.onDestroy();
    }
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if(mListener instanceof ISdkActivityIntentListener l)l.onActivityNewIntent(this, intent);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // In the start test, request code 7 answered with RESULT_OK arrives here as 7 and -1.
        if(mListener instanceof ISdkActivityResultListener l)l.onActivityResult(this, requestCode, resultCode, data);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // SDK.RequestPermissions always asks with request code 1, so its answers arrive here with
        // requestCode 1.
        if(mListener instanceof ISdkActivityPermissionListener l)l.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
