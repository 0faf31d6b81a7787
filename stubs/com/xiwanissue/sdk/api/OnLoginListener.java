// Part of the XiWan SDK stand-in (a sign-in and billing service); see XwSDK.
package com.xiwanissue.sdk.api;

import android.os.Bundle;

public interface OnLoginListener
{
    void onLoginSuccess(Bundle bundle);
    void onLoginFailed(String errorMsg);
}
