/*
 * Bridges the game's SDK calls to XwSDK. Login, logout, account deletion, payment, role statistics
 * and exit are forwarded to XwSDK, and its callbacks become JsonTable results sent back through
 * sendToGame under the events OnSdkLogin, OnSdkLogout and OnSdkPay. Activity lifecycle, intent and
 * result callbacks are relayed one to one to the matching XwSDK methods. onActivityCreate triggers
 * checkInit, which registers the shared logout and account-deletion listeners, while Login and Pay
 * pass their own listener on every call. Payment and statistics arguments arrive as JSON strings
 * whose fields psn, nick, lv, ssn and snm describe the role and server.
 */
package net.mellalor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.xiwanissue.sdk.api.OnAccountDeleteListener;
import com.xiwanissue.sdk.api.OnExitListener;
import com.xiwanissue.sdk.api.OnLoginListener;
import com.xiwanissue.sdk.api.OnLogoutListener;
import com.xiwanissue.sdk.api.OnPayListener;
import com.xiwanissue.sdk.api.PayInfo;
import com.xiwanissue.sdk.api.RoleInfo;
import com.xiwanissue.sdk.api.XwSDK;

import java.util.UUID;

import net.mellalor.util.JsonNode;
import net.mellalor.util.JsonTable;

public class XiWan extends SdkProxy implements
    ISdkAuth
    ,ISdkPay
    ,ISdkStat
    ,ISdkActivityLifeListener
    ,ISdkActivityPauseResumeListener
    ,ISdkActivityIntentListener
    ,ISdkActivityStartStopListener
    ,ISdkActivityResultListener
    ,ISdkActivityPermissionListener
{
    /**
     * Returns at once when mInitStatus is already 2. Otherwise registration runs directly on the
     * main thread, or is posted to the activity's UI thread. The status becomes 2 right after
     * posting, so a posted registration may still be pending when this returns.
     */
    @Override
    public int checkInit(Activity activity)
    {
        if(mInitStatus == 2)return mInitStatus;
        if(SDK.inMainThread()){doCheckInit();}
        else{activity.runOnUiThread(new Runnable(){	@Override public void run(){doCheckInit();}});    }
        mInitStatus = 2;
        return mInitStatus;
    }
    /**
     * Both listeners end in an OnSdkLogout event with value 0, so the game treats a logout from
     * the SDK side and a deleted account the same way.
     */
    private void doCheckInit()
    {
        // 注册账号注销监听
        XwSDK.setOnSdkLogoutListener(mOnSdkLogoutListener);
        XwSDK.setOnAccountDeleteListener(mOnAccountDeleteListener);
    }


    // 账号注销监听
    private OnLogoutListener mOnSdkLogoutListener = new OnLogoutListener()
    {
        @Override
        public void onLogout(Bundle bundle)
        {
            // The bundle content is ignored; the game receives only the event name and 0.
            sendToGame("OnSdkLogout", 0);
        }
    };

    /**
     * Passed to XwSDK.login on each Login call. Success sends ret 0 with uuid (the SDK user id),
     * appid from the SDK config and token. Failure sends ret 255 with the error text.
     */
    private OnLoginListener mOnLoginListener = new OnLoginListener()
    {
        /**
         * 登录成功
         * @param bundle 返回用户登录的信息，如userid，token等
         */
        @Override
        public void onLoginSuccess(Bundle bundle)
        {
            // Bundle.getString yields null for a missing key, and that null is then stored in the
            // table.
            String userid = bundle.getString(KEY_USER_ID);
            String token = bundle.getString(KEY_TOKEN);
            long appId = XwSDK.getSDKConfig().getAppId();
            Log.d(SDK.LOG_TAG, "登录成功. userid=" + userid);
            JsonTable re = new JsonTable();
            re.set("uuid", userid);
            re.set("appid", appId);
            re.set("token", token);
            re.set("ret", 0);
            sendToGame("OnSdkLogin", re);
        }

        /**
         * 登录失败
         * @param errorMsg 失败原因
         */
        @Override
        public void onLoginFailed(String errorMsg)
        {
            Log.d(SDK.LOG_TAG, "登录失败. errorMsg=" + errorMsg);
            JsonTable re = new JsonTable();
            re.set("ret", 255);
            re.set("error", errorMsg);
            sendToGame("OnSdkLogin", re);
        }
    };
    /**
     * Always returns true; the actual outcome arrives later through mOnLoginListener.
     */
    @Override
    public boolean Login(Activity activity, String arg)
    {
        XwSDK.login(activity, mOnLoginListener);
        return true;
    }
    /**
     * Sends no event itself; the game learns of the logout only if XwSDK calls the listener
     * registered in doCheckInit.
     */
    @Override
    public boolean Logout(Activity activity, String arg)
    {
        XwSDK.logout(activity);
        return true;
    }
    /**
     * Returns true immediately. The exit runs through exitGame with an empty RoleInfo.
     */
    @Override
    public boolean ShowExitView(Activity activity, String arg)
    {
        exitGame(activity);
        return true;
    }
    /**
     * Expects a JSON object with an integer eid plus the role fields read by createRoleInfo. It
     * returns silently when ensureArg or isMultiArg rejects the argument, and logs an error when
     * eid is absent. Example: an argument whose eid is 2 reaches XwSDK.onEnterGame.
     */
    @Override
    public void StatEvent(Activity activity, String arg)
    {
        Log.d(SDK.LOG_TAG, "StateEvent arg = " + arg);
        if(!ensureArg(arg))return;
        if(!isMultiArg(arg))return;
        JsonTable jt = new JsonTable(arg);
        JsonNode jn = jt.get("eid");
        if(jn == null)
        {
            Log.e(mLogTag, "stat event need eid");
            return;
        }
        int eid = jn.intValue();
        sendExtraData(eid, jt);
    }
    @Override
    public String GetChannel(Activity activity, String arg)
    {
        return null;
    }
    @Override
    public void setPayUrl(Activity activity, String arg)
    {

    }
    @Override
    public boolean ShowAccountCenter(Activity activity, String arg)
    {
        return false;
    }
    /**
     * The result comes back through mOnAccountDeleteListener. Success gives the game OnSdkLogout;
     * failure only writes a log line.
     */
    public boolean DeleteAccount(Activity activity, String arg)
    {
        XwSDK.deleteAccount(activity);
        return true;
    }
    private OnAccountDeleteListener mOnAccountDeleteListener = new OnAccountDeleteListener() {
        @Override
        public void onSuccess(Bundle bundle) {
            Log.d(SDK.LOG_TAG, "帐号删除成功  " + bundle);
            sendToGame("OnSdkLogout", 0);
        }

        @Override
        public void onFailed(Bundle bundle) {
            Log.d(SDK.LOG_TAG, "帐号删除失败 " + bundle);
        }
    };
    /**
     * Every result is sent under OnSdkPay: success with orderid and ret 0, failure with payErr and
     * ret 255. A cancel sends the bare number 80011 instead of a table, so the receiving side must
     * accept both shapes.
     */
    private OnPayListener mOnPayListener = new OnPayListener()
    {
        /**
         * 支付成功回调
         * @param bundle 返回订单号等信息
         */
        @Override
        public void onPaySuccess(Bundle bundle)
        {
            String orderid = bundle.getString("key_order_id");
            Log.d(SDK.LOG_TAG, "支付成功，orderid=" + orderid);
            JsonTable re = new JsonTable();
            re.set("orderid", orderid);
            re.set("ret", 0);
            sendToGame("OnSdkPay", re);
        }

        /**
         * 支付失败
         * @param errorMsg 失败原因
         */
        @Override
        public void onPayFailed(String errorMsg)
        {
            Log.d(SDK.LOG_TAG, "支付失败，errorMsg=" + errorMsg);
            JsonTable re = new JsonTable();
            re.set("payErr", errorMsg);
            re.set("ret", 255);
            sendToGame("OnSdkPay", re);
        }


        /**
         * 支付取消
         */
        @Override
        public void onPayCancel()
        {
            Log.d(SDK.LOG_TAG, "支付取消");
            sendToGame("OnSdkPay", 80011);
        }

    };

    /**
     * Returns null when arg is null or empty, or when the JSON has no inf sub-table;
     * do/while(false) lets each check break to the single return. Price, ssn, psn and ext are read
     * from the top level, while snm, nick and lv are read from inf. Example: price 600, ssn "1",
     * psn "42", inf {snm "S1", nick "A", lv "10"} yields a PayInfo with price 600 and role name
     * "A".
     */
    private PayInfo createPayInfo(String arg)
    {
        PayInfo payInfo = null;
        do
        {
            if (arg == null || arg.isEmpty())break;
            Log.d(SDK.LOG_TAG, "支付参数:" + arg);
            JsonTable jtPayArg = new JsonTable(arg);
            JsonTable inf = jtPayArg.getTable("inf");
            if (inf == null)
            {
                Log.e(mLogTag, "pay arg table can not get inf field");
                break;
            }
            payInfo = new PayInfo();
            // A fresh random UUID on every call, so two Pay calls with the same argument produce
            // distinct order ids.
            String orderid = UUID.randomUUID().toString();
            Log.d(SDK.LOG_TAG, "orderid=" + orderid);
            payInfo.setPrice(jtPayArg.getInt("price"));
            payInfo.setOrderId(orderid);
            payInfo.setServerId(jtPayArg.getString("ssn"));
            payInfo.setServerName(inf.getString("snm"));
            payInfo.setRoleId(jtPayArg.getString("psn"));
            payInfo.setRoleName(inf.getString("nick"));
            payInfo.setRoleLevel(inf.getString("lv"));
            payInfo.setExt(jtPayArg.get("ext").toJson());
        } while (false);
        return payInfo;
    }
    /**
     * false means nothing was sent to XwSDK; true means only that the request was handed over,
     * with the result arriving through mOnPayListener.
     */
    @Override
    public boolean Pay(Activity activity, String arg)
    {
        PayInfo info = createPayInfo(arg);
        if (info == null)return false;
        XwSDK.pay(activity, info, mOnPayListener);
        return true;
    }

    @Override
    public void onActivityNewIntent(Activity activity, Intent intent) {
        XwSDK.onNewIntent(activity,intent);
    }

    /**
     * Returning this makes the object its own activity listener, which is why all the ISdkActivity
     * interfaces are implemented here.
     */
    @Override
    public ISdkActivityListener getActivityListener()
    {
        return this;
    }

    @Override
    public void onActivityCreate(Activity activity, Bundle savedInstanceState)
    {
        // XwSDK.onCreate runs first, and only then does checkInit register the listeners.
        XwSDK.onCreate(activity);
        checkInit(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity)
    {
        XwSDK.onDestroy(activity);
    }

    @Override
    public void onActivityPause(Activity activity)
    {
        XwSDK.onPause(activity);
    }

    @Override
    public void onActivityResume(Activity activity)
    {
        // The log lines before and after the call show whether XwSDK.onResume returned.
        Log.d(SDK.LOG_TAG, "XwSDK.onResume start..........");
        XwSDK.onResume(activity);
        Log.d(SDK.LOG_TAG, "XwSDK.onResume Done.............");
    }
    @Override
    public void onRequestPermissionsResult(Activity activity,
                                           int requestCode, String[] permissions, int[] grantResults)
    {

    }
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        XwSDK.onActivityResult(activity, requestCode, resultCode, data);
    }
    @Override
    public void onActivityStart(Activity activity)
    {
        XwSDK.onStart(activity);
    }
    @Override
    public void onActivityRestart(Activity activity)
    {
        XwSDK.onRestart(activity);
    }

    @Override
    public void onActivityStop(Activity activity)
    {
        XwSDK.onStop(activity);
    }

    /**
     * Bundle keys under which the login success result carries the user id and token.
     */
    private static final String KEY_USER_ID = "key_user_id";
    private static final String KEY_TOKEN = "key_token";
    /**
     * Reads every role and server field as a string from the top level of jt. Unlike
     * createPayInfo, it takes snm, nick and lv directly rather than from an inf sub-table.
     */
    private RoleInfo createRoleInfo(JsonTable jt)
    {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(jt.getString("psn"));// 玩家在当前区的id
        roleInfo.setRoleName(jt.getString("nick"));// 玩家名
        roleInfo.setRoleLevel(jt.getString("lv"));// 玩家级别
        roleInfo.setServerId(jt.getString("ssn"));// 服务器id
        roleInfo.setServerName(jt.getString("snm"));// 服务器名
        return roleInfo;
    }
    /**
     * Maps eid 1 to role creation, 2 to entering the game, 3 to role change and 4 to SDK exit. Any
     * other eid still builds the RoleInfo but sends nothing.
     */
    private void sendExtraData(int eid, JsonTable jt)
    {
        Log.d(SDK.LOG_TAG, "sendExtraData jt isEmpty " + jt.isEmpty());
        Log.d(SDK.LOG_TAG, "sendExtraData jt = " + (jt.isEmpty() ? "null" : jt.toJson()));
        RoleInfo roleInfo = createRoleInfo(jt);
        switch (eid)
        {
            case 1://创建角色
                XwSDK.onRoleCreate(roleInfo);
                break;
            case 2://进入游戏
                XwSDK.onEnterGame(roleInfo);
                break;
            case 3://角色信息变化
                XwSDK.onRoleInfoChange(roleInfo);
                break;
            case 4://退出游戏
                // Uses SDK.mainActivity() rather than a passed activity, and the exit callback
                // does nothing.
                XwSDK.exitSdk(SDK.mainActivity(), roleInfo, new OnExitListener() {
                    @Override
                    public void onSdkExit() {
                    }
                });
                break;
        }
    }

    /**
     * The RoleInfo is empty, so no role details go with an exit started from ShowExitView.
     */
    private void exitGame(Activity activity)
    {
        RoleInfo roleInfo = new RoleInfo();
        XwSDK.exitSdk(activity, roleInfo, new OnExitListener() {
            @Override
            public void onSdkExit() {
            }
        });
    }
}
