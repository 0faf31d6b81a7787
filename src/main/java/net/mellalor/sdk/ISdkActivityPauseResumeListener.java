/*
 * Resume arrives after MainActivity's super.onResume, pause before super.onPause.
 */
package net.mellalor.sdk;

import android.app.Activity;

public interface ISdkActivityPauseResumeListener extends ISdkActivityListener
{
    void onActivityPause(Activity activity);
    void onActivityResume(Activity activity);
}
