/*
 * True for null or zero-length text; whitespace-only text counts as filled.
 */
package net.mellalor.util;

public class StringUtil
{
    public static boolean isEmptyOrNull(String str)
    {
        return str == null || str.isEmpty();
    }
}
