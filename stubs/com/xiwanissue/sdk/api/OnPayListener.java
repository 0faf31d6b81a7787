// Part of the XiWan SDK stand-in (a sign-in and billing service); see XwSDK.
package com.xiwanissue.sdk.api;

import android.os.Bundle;

public interface OnPayListener
{
    void onPaySuccess(Bundle bundle);
    void onPayFailed(String errorMsg);
    void onPayCancel();
}
