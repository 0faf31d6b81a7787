/*
 * Gets each activity result after MainActivity's super call; RESULT_OK arrives as -1.
 */
package net.mellalor.sdk;

import android.app.Activity;
import android.content.Intent;

public interface ISdkActivityResultListener extends ISdkActivityListener
{
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
