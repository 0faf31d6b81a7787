/*
 * Receives every new intent MainActivity gets, after the activity's own onNewIntent.
 */
package net.mellalor.sdk;

import android.app.Activity;
import android.content.Intent;

public interface ISdkActivityIntentListener extends ISdkActivityListener
{
    void onActivityNewIntent(Activity activity, Intent intent);
}
