/*
 * Base for proxies: subclasses report init status and supply the activity listener, and they
 * answer the game through sendToGame, which sends a table's JSON text to the game object named by
 * GAME_OBJECT.
 */
package net.mellalor.sdk;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import net.mellalor.util.JsonTable;
import net.mellalor.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SdkProxy
{
    // the game object in the Unity scene that receives the SDK's answers
    public static final String GAME_OBJECT = "MellalorSDK";
    protected int mInitStatus = 0;
    protected String mLogTag = SDK.LOG_TAG;

    public abstract int checkInit(Activity activity);
    public abstract ISdkActivityListener getActivityListener();

    protected void sendToGame(String method, JsonTable jt)
    {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, jt.toJson());
    }
    protected void sendToGame(String method, int ret)
    {
        JsonTable jt = new JsonTable();
        jt.set("ret", ret);
        // For example ret 0 sends the text {"ret":0}.
        sendToGame(method, jt);
    }
    protected boolean ensureArg(String arg)
    {
        return !StringUtil.isEmptyOrNull(arg);
    }
    /**
     * True only for text that parses as a JSON object: {"eid":1} gives true, [1] and the empty
     * string give false; the parsed object is thrown away.
     */
    protected boolean isMultiArg(String arg)
    {
        try
        {
            new JSONObject(arg);
            return true;
        } catch(JSONException e)
        {
            return false;
        }
    }
}
