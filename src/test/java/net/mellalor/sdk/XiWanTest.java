/*
 * Drives the XiWan proxy directly, with a fresh MainActivity for each test. It checks what the
 * proxy hands the SDK (messages under XwSDK) and what it sends the game (messages under Unity).
 * Callbacks the SDK never makes here are reached through XiWan's private listener fields. Expected
 * texts pin key order, so the order in which fields are set is tested too.
 */
package net.mellalor.sdk;

import static net.mellalor.sdk.SdkStartTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.xiwanissue.sdk.api.OnLoginListener;
import com.xiwanissue.sdk.api.OnPayListener;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XiWanTest
{
    private static final String ROLE = "{\"psn\":\"p9\",\"nick\":\"Ann\",\"lv\":12,\"ssn\":\"s1\",\"snm\":\"S One\"";
    private static final String ROLE_INFO = "RoleInfo{roleId=p9, roleName=Ann, roleLevel=12, serverId=s1, serverName=S One}";
    private static final String LOGOUT = "MellalorSDK.OnSdkLogout {\"ret\":0}";
    private Activity activity;
    private XiWan xiwan;

    @Before
    public void setUp()
    {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        xiwan = (XiWan)SDK.getProxy();
    }

    // what reached the SDK after its set up, onCreate, onStart and onResume
    private static List<String> sdkCalls()
    {
        List<String> calls = logs("XwSDK");
        // Skipping 4 assumes exactly those four messages; a change in that count shifts every
        // expected list.
        return calls.subList(4, calls.size());
    }
    // a listener XiWan hands the SDK: only tests take the paths the SDK stand-in never takes
    private Object listener(String name) throws Exception
    {
        // Looked up by name, so renaming the field fails at run time with NoSuchFieldException.
        Field field = XiWan.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(xiwan);
    }

    @Test
    public void loginAnswersTheGame() throws Exception
    {
        assertTrue(xiwan.Login(activity, ""));
        String sent = logs("Unity").get(0);
        // [-0-9a-f]{36} matches UUID text; a successful login sends uuid, appid 10001, token and
        // ret 0, in that order.
        assertTrue(sent, sent.matches("MellalorSDK.OnSdkLogin \\{\"uuid\":\"guest-[-0-9a-f]{36}\",\"appid\":10001,\"token\":\"[-0-9a-f]{36}\",\"ret\":0}"));

        ((OnLoginListener)listener("mOnLoginListener")).onLoginFailed("refused");
        // A failed login answers ret 255 along with the error text.
        assertEquals("MellalorSDK.OnSdkLogin {\"ret\":255,\"error\":\"refused\"}", logs("Unity").get(1));
    }

    @Test
    public void logoutAndDeleteAccountLogTheGameOut()
    {
        assertTrue(xiwan.Logout(activity, ""));
        assertTrue(xiwan.DeleteAccount(activity, "")); // nobody signed in: the failure is only logged
        assertEquals(List.of(LOGOUT), logs("Unity"));
        xiwan.Login(activity, "");
        xiwan.DeleteAccount(activity, "");
        // Index 0 is the first logout, 1 the login answer, and 2 the logout caused by deleting the
        // signed-in account.
        assertEquals(LOGOUT, logs("Unity").get(2));
    }

    @Test
    public void payHandsThePayInfoToTheSdkAndAnswersTheGame() throws Exception
    {
        assertTrue(xiwan.Pay(activity, "{\"price\":600,\"ssn\":\"s1\",\"psn\":\"p9\",\"inf\":{\"snm\":\"S One\",\"nick\":\"Ann\",\"lv\":12},\"ext\":{\"a\":1}}"));
        String pay = sdkCalls().get(0);
        // Price and role fields pass through, ext as the text {"a":1}, and the order id is a new
        // UUID.
        assertTrue(pay, pay.matches("pay PayInfo\\{price=600, orderId=[-0-9a-f]{36}, serverId=s1, serverName=S One,"
                + " roleId=p9, roleName=Ann, roleLevel=12, ext=\\{\"a\":1\\}\\}"));

        OnPayListener payListener = (OnPayListener)listener("mOnPayListener");
        Bundle paid = new Bundle();
        paid.putString("key_order_id", "o1");
        payListener.onPaySuccess(paid);
        payListener.onPayCancel();
        // First comes the answer to the unpaid call (payErr, ret 255), then the success carrying
        // key_order_id as orderid, then the cancel with ret 80011.
        assertEquals(List.of("MellalorSDK.OnSdkPay {\"payErr\":\"unpaid: the stand-in takes no payment\",\"ret\":255}",
                "MellalorSDK.OnSdkPay {\"orderid\":\"o1\",\"ret\":0}", "MellalorSDK.OnSdkPay {\"ret\":80011}"), logs("Unity"));
    }

    @Test
    public void statEventsReachTheMatchingSdkCall()
    {
        // ROLE lacks its closing brace, so each call adds eid 1 to 4 and closes it; psn becomes
        // roleId, nick roleName, lv roleLevel, ssn serverId and snm serverName.
        for(int eid = 1; eid <= 4; eid++)xiwan.StatEvent(activity, ROLE + ",\"eid\":" + eid + "}");
        assertEquals(List.of("onRoleCreate " + ROLE_INFO, "onEnterGame " + ROLE_INFO, "onRoleInfoChange " + ROLE_INFO,
                "exitSdk " + ROLE_INFO), sdkCalls());
    }

    @Test
    public void payAndStatEventsSendNothingForABadArg()
    {
        assertFalse(xiwan.Pay(activity, ""));
        // ext given as a number instead of an object is refused.
        assertFalse(xiwan.Pay(activity, "{\"price\":600,\"ext\":1}"));
        xiwan.StatEvent(activity, "");
        xiwan.StatEvent(activity, "[1]");
        // A valid role with no eid sends nothing either.
        xiwan.StatEvent(activity, ROLE + "}");
        assertTrue(sdkCalls().isEmpty());
        assertTrue(logs("Unity").isEmpty());
    }

    @Test
    public void exitCallsTheSdkAndTheRestAnswerAsWritten()
    {
        assertTrue(xiwan.ShowExitView(activity, ""));
        // Exit with no role set sends an empty RoleInfo.
        assertEquals(List.of("exitSdk RoleInfo{}"), sdkCalls());
        assertNull(xiwan.GetChannel(activity, ""));
        assertFalse(xiwan.ShowAccountCenter(activity, ""));
    }
}
