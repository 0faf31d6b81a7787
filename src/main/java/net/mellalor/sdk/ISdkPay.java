/*
 * Pay and pay-URL calls, each taking the activity and one string.
 */
package net.mellalor.sdk;

import android.app.Activity;

public interface ISdkPay
{
    boolean Pay(Activity activity, String arg);
    void setPayUrl(Activity activity, String arg);
}
