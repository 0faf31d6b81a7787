package com;

import android.telephony.TelephonyManager;

public class Stack
{
    // the device id, or null where the system refuses it
    public static String getDeviceId(TelephonyManager tm)
    {
        try
        {
            return tm.getDeviceId();
        } catch(SecurityException e)
        {
            return null;
        }
    }
}
