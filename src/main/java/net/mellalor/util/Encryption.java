/*
 * Converts text to its stored byte form and back: CompressStr deflates the UTF-8 bytes and then
 * masks them, while DecompressStr unmasks a copy and inflates it. Both calls must use the same
 * key. A null str throws NullPointerException, because only IOException is caught.
 */
package net.mellalor.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

// the persisted file format: the text deflated, then each byte masked with the key
public class Encryption
{
    // null when the text can't be compressed
    public static byte[] CompressStr(String str, int key)
    {
        try
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DeflaterOutputStream dos = new DeflaterOutputStream(baos);
            dos.write(str.getBytes(StandardCharsets.UTF_8));
            // close finishes the deflate stream; reading baos before it would give truncated data.
            dos.close();
            return mask(baos.toByteArray(), key);
        } catch(IOException e)
        {
            return null;
        }
    }
    public static String DecompressStr(byte[] data, int key) throws IOException
    {
        // data.clone() keeps the caller's array unchanged, because mask works in place; bytes that
        // are not a deflate stream fail with an IOException.
        InflaterInputStream iis = new InflaterInputStream(new ByteArrayInputStream(mask(data.clone(), key)));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for(int read; (read = iis.read(buf)) != -1;)baos.write(buf, 0, read);
        return new String(baos.toByteArray(), StandardCharsets.UTF_8);
    }
    private static byte[] mask(byte[] data, int key)
    {
        // Byte i is XORed with the low eight bits of key + i, so masking twice restores the data;
        // with key 16, byte 0 uses 16 and byte 240 uses 0.
        for(int i = 0; i < data.length; i++)data[i] ^= (byte)(key + i);
        return data;
    }
}
