/*
 * Start and restart arrive after the superclass call, stop before it.
 */
package net.mellalor.sdk;

import android.app.Activity;

public interface ISdkActivityStartStopListener extends ISdkActivityListener
{
    void onActivityStart(Activity activity);
    void onActivityRestart(Activity activity);
    void onActivityStop(Activity activity);
}
