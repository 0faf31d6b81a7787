// Part of the XiWan SDK stand-in (a sign-in and billing service); see XwSDK.
package com.xiwanissue.sdk.api;

public interface OnExitListener
{
    void onSdkExit();
}
