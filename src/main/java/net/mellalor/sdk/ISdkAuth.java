/*
 * Account calls, each taking the activity and one string; the game looks such methods up by name
 * with (Activity, String), so renaming breaks that lookup.
 */
package net.mellalor.sdk;

import android.app.Activity;

public interface ISdkAuth
{
    boolean Login(Activity activity, String arg);
    boolean Logout(Activity activity, String arg);
    boolean ShowExitView(Activity activity, String arg);
    boolean ShowAccountCenter(Activity activity, String arg);
    String GetChannel(Activity activity, String arg);
}
