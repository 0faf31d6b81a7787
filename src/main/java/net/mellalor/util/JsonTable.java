/*
 * Wraps a JSONObject with typed setters and getters; missing keys give 0, null or no table instead
 * of exceptions, and toJson gives the text sendToGame passes on.
 */
package net.mellalor.util;

import org.json.JSONException;
import org.json.JSONObject;

// a JSON object (table) with typed get and set
public class JsonTable
{
    private JSONObject mObj;

    public JsonTable()
    {
        mObj = new JSONObject();
    }
    // a text that is not a JSON object gives an empty table
    public JsonTable(String json)
    {
        try
        {
            mObj = new JSONObject(json);
        } catch(JSONException e)
        {
            mObj = new JSONObject();
        }
    }
    // narr and nrec are capacity hints (array and record parts); a JSONObject needs none
    public JsonTable(int narr, int nrec)
    {
        this();
    }
    /**
     * Wraps without copying, so a table from getTable edits the nested object in place.
     */
    private JsonTable(JSONObject obj)
    {
        mObj = obj;
    }

    public void set(String key, String value) { put(key, value); }
    public void set(String key, int value) { put(key, value); }
    public void set(String key, long value) { put(key, value); }
    /**
     * Stored as a double: 0.7f becomes 0.699999988079071, and getFloat casts it back to exactly
     * 0.7f.
     */
    public void set(String key, float value) { put(key, (double)value); }
    private void put(String key, Object value)
    {
        try
        {
            mObj.put(key, value);
        } catch(JSONException e)
        {
            // Raised for values JSONObject rejects, such as a NaN or infinite number.
            throw new IllegalArgumentException(e);
        }
    }

    // null when the key is absent
    public JsonNode get(String key)
    {
        return mObj.has(key) ? new JsonNode(mObj, key) : null;
    }
    // null when the key is absent or not a table
    public JsonTable getTable(String key)
    {
        JSONObject obj = mObj.optJSONObject(key);
        return obj == null ? null : new JsonTable(obj);
    }
    public String getString(String key)
    {
        // A missing key and JSON null both give null; numbers come back as text, 12 as "12".
        return mObj.isNull(key) ? null : mObj.optString(key);
    }
    public int getInt(String key) { return mObj.optInt(key); }
    public long getLong(String key) { return mObj.optLong(key); }
    /**
     * The explicit 0 matters: optDouble without a default gives NaN for a missing key.
     */
    public float getFloat(String key) { return (float)mObj.optDouble(key, 0); }
    public boolean isEmpty() { return mObj.length() == 0; }
    public String toJson() { return mObj.toString(); }
}
