/*
 * Checks that application start builds the XiWan proxy after the SDK's set up, and that
 * MainActivity forwards every lifecycle event in order. logs is the shared helper the other tests
 * use to read log messages by tag.
 */
package net.mellalor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest
{
    static List<String> logs(String tag)
    {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
    }

    @Test
    public void appStartMakesTheProxyAndSetsUpTheSdk()
    {
        assertTrue(RuntimeEnvironment.getApplication() instanceof XiWanSdkApp);
        assertTrue(SDK.getProxy() instanceof XiWan);
        // The set up message must be first under the tag, so it comes before any lifecycle call.
        assertTrue(logs("XwSDK").get(0).startsWith("set up"));
    }

    @Test
    public void eachLifecycleEventReachesTheSdk()
    {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity activity = controller.get();
        Intent request = new Intent("pick");
        activity.startActivityForResult(request, 7);
        // Answers the request started with code 7.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        controller.newIntent(new Intent("again")).pause().stop().restart().destroy();
        // Index 0 is the set up message; RESULT_OK is -1, and restart logs onRestart followed by
        // onStart.
        assertEquals(List.of("onCreate", "onStart", "onResume", "onActivityResult 7 -1", "onNewIntent Intent { act=again }",
                "onPause", "onStop", "onRestart", "onStart", "onDestroy"), logs("XwSDK").subList(1, 11));
    }
}
