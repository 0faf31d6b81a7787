/*
 * One statistics call taking the activity and a string, returning nothing.
 */
package net.mellalor.sdk;

import android.app.Activity;

public interface ISdkStat
{
    void StatEvent(Activity activity, String arg);
}
