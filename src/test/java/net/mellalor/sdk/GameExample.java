/*
 * Runs a sample session: it mounts storage, starts MainActivity so the proxy exists, then calls
 * each listed method by name and prints its return value and the game messages it produced. It
 * ends by storing a name and reading it back with the guid.
 */
package net.mellalor.sdk;

import android.app.Activity;
import android.os.Environment;

import java.util.List;

import net.mellalor.sdk.util.MellalorPersist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

// The README's start (not a *Test, so kept out of the test run): plays the Unity game and prints what it receives.
@RunWith(RobolectricTestRunner.class)
public class GameExample
{
    @Test
    public void play() throws Exception
    {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Both the storage root and Downloads are marked mounted, the places the persist test
        // finds copies in.
        ShadowEnvironment.setExternalStorageState(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SdkProxy proxy = SDK.getProxy();
        String[][] calls = {{"Login", ""}, {"StatEvent", "{\"eid\":2,\"psn\":\"p9\",\"ssn\":\"s1\",\"nick\":\"Ann\",\"lv\":12,\"snm\":\"S One\"}"},
            {"Pay", "{\"price\":600,\"ssn\":\"s1\",\"psn\":\"p9\",\"inf\":{\"snm\":\"S One\",\"nick\":\"Ann\",\"lv\":12},\"ext\":\"gift\"}"},
            {"DeleteAccount", ""}, {"Logout", ""}, {"ShowExitView", ""}};
        for(String[] call : calls)
        {
            // Counted before the call, so only that call's messages are printed.
            int seen = SdkStartTest.logs("Unity").size();
            // getMethod needs a public method taking exactly (Activity, String); an unknown name
            // throws NoSuchMethodException, and a void method prints "returns null".
            Object ret = proxy.getClass().getMethod(call[0], Activity.class, String.class).invoke(proxy, activity, call[1]);
            System.out.println(call[0] + "(" + call[1] + ") returns " + ret);
            List<String> sent = SdkStartTest.logs("Unity");
            sent.subList(seen, sent.size()).forEach(message -> System.out.println("  the game receives " + message));
        }
        MellalorPersist.setPersistString("name", "Ann");
        System.out.println("guid " + MellalorPersist.getGuid() + ", name " + MellalorPersist.getPersistString("name"));
    }
}
