/*
 * Reads one key of a JsonTable's object each time it is called, so later sets on the table show
 * through. intValue gives 0 when the key is missing; toJson quotes strings (Ann gives "Ann") and
 * prints numbers bare.
 */
package net.mellalor.util;

import org.json.JSONObject;

// one value of a JsonTable
public class JsonNode
{
    private final JSONObject mHolder;
    private final String mKey;

    JsonNode(JSONObject holder, String key)
    {
        mHolder = holder;
        mKey = key;
    }

    public int intValue()
    {
        return mHolder.optInt(mKey);
    }
    public String toJson()
    {
        Object value = mHolder.opt(mKey);
        return value instanceof String ? JSONObject.quote((String)value) : String.valueOf(value);
    }
}
