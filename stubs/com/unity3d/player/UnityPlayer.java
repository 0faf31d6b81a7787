// Stand-in for the Unity engine's UnityPlayer (the host program, not rebuilt):
// it keeps the game's current activity and shows (logs under "Unity") what is sent to the game.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message)
    {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
