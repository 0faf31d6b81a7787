// Part of the XiWan SDK stand-in (a sign-in and billing service); see XwSDK.
package com.xiwanissue.sdk.api;

import android.app.Application;

public class XwApplication extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        XwSDK.setUp(this);
    }
}
