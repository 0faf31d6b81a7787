/*
 * MainActivity forwards create after its own onCreate and destroy before its own onDestroy.
 */
package net.mellalor.sdk;

import android.app.Activity;
import android.os.Bundle;

public interface ISdkActivityLifeListener extends ISdkActivityListener
{
    void onActivityCreate(Activity activity, Bundle savedInstanceState);
    void onActivityDestroy(Activity activity);
}
