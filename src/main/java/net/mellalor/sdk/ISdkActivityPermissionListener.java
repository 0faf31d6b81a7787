/*
 * Gets permission answers, including request code 1 from SDK.RequestPermissions.
 */
package net.mellalor.sdk;

import android.app.Activity;

public interface ISdkActivityPermissionListener extends ISdkActivityListener
{
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
