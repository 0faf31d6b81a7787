// Stand-in for the XiWan publishing SDK (a sign-in and billing service, not rebuilt): it signs in guests,
// pay always answers unpaid, and the role, exit and lifecycle calls log what they got (tag "XwSDK").
package com.xiwanissue.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

public class XwSDK
{
    private static final String TAG = "XwSDK";
    private static final long STAND_IN_APP_ID = 10001;
    private static Config sConfig;
    private static OnLogoutListener sLogoutListener;
    private static OnAccountDeleteListener sAccountDeleteListener;
    private static String sUserId;

    static void setUp(Application app)
    {
        sConfig = new Config();
        Log.d(TAG, "set up for " + app.getPackageName());
    }

    public static class Config
    {
        public long getAppId() { return STAND_IN_APP_ID; }
    }

    public static Config getSDKConfig() { return sConfig; }
    public static void setOnSdkLogoutListener(OnLogoutListener listener) { sLogoutListener = listener; }
    public static void setOnAccountDeleteListener(OnAccountDeleteListener listener) { sAccountDeleteListener = listener; }

    public static void login(Activity activity, OnLoginListener listener)
    {
        sUserId = "guest-" + UUID.randomUUID();
        Bundle bundle = new Bundle();
        bundle.putString("key_user_id", sUserId);
        bundle.putString("key_token", UUID.randomUUID().toString());
        listener.onLoginSuccess(bundle);
    }

    public static void logout(Activity activity)
    {
        sUserId = null;
        if(sLogoutListener != null) sLogoutListener.onLogout(new Bundle());
    }

    public static void deleteAccount(Activity activity)
    {
        if(sAccountDeleteListener == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("key_user_id", sUserId);
        if(sUserId == null) sAccountDeleteListener.onFailed(bundle);
        else
        {
            sUserId = null;
            sAccountDeleteListener.onSuccess(bundle);
        }
    }

    public static void pay(Activity activity, PayInfo info, OnPayListener listener)
    {
        Log.d(TAG, "pay " + info);
        listener.onPayFailed("unpaid: the stand-in takes no payment");
    }

    public static void onRoleCreate(RoleInfo info) { Log.d(TAG, "onRoleCreate " + info); }
    public static void onEnterGame(RoleInfo info) { Log.d(TAG, "onEnterGame " + info); }
    public static void onRoleInfoChange(RoleInfo info) { Log.d(TAG, "onRoleInfoChange " + info); }

    public static void exitSdk(Activity activity, RoleInfo info, OnExitListener listener)
    {
        Log.d(TAG, "exitSdk " + info);
        listener.onSdkExit();
    }

    public static void onCreate(Activity activity) { Log.d(TAG, "onCreate"); }
    public static void onStart(Activity activity) { Log.d(TAG, "onStart"); }
    public static void onRestart(Activity activity) { Log.d(TAG, "onRestart"); }
    public static void onResume(Activity activity) { Log.d(TAG, "onResume"); }
    public static void onPause(Activity activity) { Log.d(TAG, "onPause"); }
    public static void onStop(Activity activity) { Log.d(TAG, "onStop"); }
    public static void onDestroy(Activity activity) { Log.d(TAG, "onDestroy"); }
    public static void onNewIntent(Activity activity, Intent intent) { Log.d(TAG, "onNewIntent " + intent); }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
