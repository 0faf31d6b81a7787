/*
 * Keeps a small JSON key-value table that always holds a guid entry. The table is cached in a
 * static field and mirrored into several files on external storage, so it can be recovered from
 * whichever copy is still readable. The first access through any getter or setter runs loadGuid,
 * which tries the files in a fixed order. If none yields a table with a non-empty guid, it creates
 * one from the device id or a random UUID. Every setter rewrites all copies through Save, and the
 * guid key can be read but never overwritten through the setters.
 */
package net.mellalor.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.UUID;

import net.mellalor.sdk.SDK;
import net.mellalor.util.Encryption;
import net.mellalor.util.JsonTable;
import net.mellalor.util.StringUtil;

public class MellalorPersist
{
    /**
     * Null until a file loads or a new guid is created; once set, loadGuid skips all file access.
     */
    private static JsonTable mPersist;
    /**
     * Copy locations: one file in the external storage root, sdk.dat inside the DIR folder, and
     * one file in the public Downloads folder.
     */
    private static String mFileNameRoot = ".22f3096be1806fbd5c61029101e6562f";
    private static final String mFileNameDir = "sdk.dat";
    private static final String mFileNameDown = ".sys_jwg";
    private static final String DIR = ".net.mellalor";
    private static final String FN_GUID = "guid";

    /**
     * Returns true and sets mPersist only when the file exists, is non-empty, decompresses to JSON
     * and carries a non-empty guid. A table without a guid is discarded by resetting mPersist to
     * null. Any exception is logged and yields false, and the stream is closed in finally on every
     * path.
     */
    private static boolean readFromFile(File file)
    {
        boolean b=false;
        if(!file.exists()){return false;}
        FileInputStream fis = null;
        do
        {
            try
            {
                fis = new FileInputStream(file);
                // An available() of zero counts as an empty file and ends the read early.
                if(fis.available() <= 0)break;
                byte[] buf = new byte[1024];
                ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
                // Copies in 1024-byte chunks until read returns -1, so files of any length are
                // gathered whole.
                while(true)
                {
                    int read = fis.read(buf);
                    if(read == -1){break;}
                    baos.write(buf, 0, read);
                }
                if(baos.size() <= 0)break;

                // The 16 here matches the value passed to CompressStr when the copies are written.
                mPersist = new JsonTable(Encryption.DecompressStr(baos.toByteArray(), 16));
                if(StringUtil.isEmptyOrNull(mPersist.getString(FN_GUID))){mPersist = null; break;}
                b = true;
            } catch(FileNotFoundException fnfe)
            {
            } catch(Exception e)
            {
                Log.e(SDK.LOG_TAG, "read guid from " + file.toString() + " get error : ", e);
            } finally
            {
                if(fis != null)
                {
                    try
                    {
                        fis.close();
                    } catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        } while(false);

        return b;
    }
    /**
     * Returns false for null bytes without touching the file. Otherwise it overwrites the file
     * with the compressed JSON of mPersist, and logs and returns false on any exception.
     */
    private static boolean writeToFile(File file, byte[] bytes)
    {
        if(bytes == null)return false;
        boolean b=false;
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(file);
            fos.write(Encryption.CompressStr(mPersist.toJson(), 16));
            fos.flush();
            b=true;
        } catch(Exception e)
        {
            Log.e(SDK.LOG_TAG, "write guid to " + file.toString() + " get error : ", e);
        } finally
        {
            if(fos != null)
            {
                try
                {
                    fos.close();
                } catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return b;
    }
    /**
     * Prefers the telephony device id. It falls back to a random UUID when the platform is Q or
     * later and READ_PHONE_STATE is not granted, when the id is null, empty or "unknown", or when
     * any call throws.
     */
    private static String generateUUID()
    {
        String uuid = null;
        try
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ActivityCompat.checkSelfPermission(UnityPlayer.currentActivity,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) { }
            else
            {
                TelephonyManager tm = (TelephonyManager)UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
                uuid = tm.getDeviceId();
            }

            if(uuid == null || uuid.isEmpty() || uuid.equals("unknown"))
            {
                // An empty Exception routes an unusable id into the same fallback as a real
                // failure.
                throw  new Exception();
            }

            return uuid;
        } catch(Exception e)
        {
        }
        uuid = UUID.randomUUID().toString();
        return uuid;
    }
    /**
     * Tries the root file, then DIR/sdk.dat, then the Downloads file. The first copy that reads is
     * saved again so all copies match, and the result is true. If none loads, a table holding only
     * a fresh guid is created and Save's result is returned, so false means no copy was written
     * although mPersist is still set.
     */
    private static boolean loadGuid()
    {
        boolean ret = true;
        if(mPersist != null)return true;

        do
        {
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                File sdRoot = Environment.getExternalStorageDirectory();
                File file = new File(sdRoot, mFileNameRoot);
                if(readFromFile(file))
                {
                    Save();
                    break;
                }
                file = new File(sdRoot, DIR);
                if(file.exists())
                {
                    File f = new File(file, mFileNameDir);
                    if(readFromFile(f))
                    {
                        Save();
                        break;
                    }
                }
            }
            else
            {
                // With external storage not mounted, the two root locations are skipped and write
                // permission is requested instead.
                SDK.RequestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // fall back to the public Downloads folder
            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Tried below LOLLIPOP, where getExternalStorageState(File) does not exist, or when
            // the Downloads folder reports MEDIA_MOUNTED.
            if(!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !Environment.getExternalStorageState(folder).equals(Environment.MEDIA_MOUNTED)))
            {
                if(readFromFile(new File(folder, mFileNameDown)))
                {
                    Save();
                    break;
                }
            }

            mPersist = new JsonTable(0, 8);
            String uuid = generateUUID();
            mPersist.set(FN_GUID, uuid);
            ret = Save();
        }while(false);

        return ret;
    }
    /**
     * Writes up to three copies and returns true if at least one write succeeded. The DIR folder
     * is created on demand, and a mkdir failure skips only that copy. Returns false at once while
     * mPersist is null.
     */
    private static boolean Save()
    {
        if(mPersist == null)return false;
        boolean b=false;
        byte[] bytes = Encryption.CompressStr(mPersist.toJson(), 16);
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            File sdRoot = Environment.getExternalStorageDirectory();
            File file = new File(sdRoot, mFileNameRoot);
            b = writeToFile(file, bytes);
            file = new File(sdRoot, DIR);
            if(file.exists() || file.mkdir())
            {
                file = new File(file, mFileNameDir);
                if(writeToFile(file, bytes))b = true;
            }
        }
        else
        {
            SDK.RequestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // also keep a copy in the public Downloads folder
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if(!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !Environment.getExternalStorageState(folder).equals(Environment.MEDIA_MOUNTED)))
        {
            if(writeToFile(new File(folder, mFileNameDown), bytes))b = true;
        }
        return b;
    }

    /**
     * Returns an empty string rather than null when no table exists; any table held here has a
     * guid, since readFromFile rejects tables without one.
     */
    public static String getGuid()
    {
        loadGuid();
        if(mPersist == null)return "";
        return mPersist.getString(FN_GUID);
    }
    /**
     * Getters share one pattern: an empty key or a false loadGuid yields null, 0 or 0.0f. After a
     * newly created table fails to save, these return defaults even though getGuid still answers.
     */
    public static String getPersistString(String key)
    {
        if(key == null || key.isEmpty())return null;
        if(!loadGuid())return null;
        return mPersist.getString(key);
    }
    public static int getPersistInt(String key)
    {
        if(key == null || key.isEmpty())return 0;
        if(!loadGuid())return 0;
        return mPersist.getInt(key);
    }

    public static long getPersistLong(String key)
    {
        if(key == null || key.isEmpty())return 0;
        if(!loadGuid())return 0;
        return mPersist.getLong(key);
    }
    public static float getPersistFloat(String key)
    {
        if(key == null || key.isEmpty())return 0.0f;
        if(!loadGuid())return 0.0f;
        return mPersist.getFloat(key);
    }

    /**
     * Setters reject empty keys and guid so the identifier is never replaced; each accepted value
     * rewrites every copy and returns Save's result.
     */
    public static boolean setPersistString(String key, String value)
    {
        if(key == null || key.isEmpty() || key.equals(FN_GUID))return false;
        if(!loadGuid())return false;
        loadGuid();
        if(mPersist == null)return false;
        mPersist.set(key, value);
        return Save();
    }
    public static boolean setPersistInt(String key, int value)
    {
        if(key == null || key.isEmpty() || key.equals(FN_GUID))return false;
        if(!loadGuid())return false;
        mPersist.set(key, value);
        return Save();
    }
    public static boolean setPersistLong(String key, long value)
    {
        if(key == null || key.isEmpty() || key.equals(FN_GUID))return false;
        if(!loadGuid())return false;
        mPersist.set(key, value);
        return Save();
    }
    public static boolean setPersistFloat(String key, float value)
    {
        if(key == null || key.isEmpty() || key.equals(FN_GUID))return false;
        if(!loadGuid())return false;
        mPersist.set(key, value);
        return Save();
    }
}
