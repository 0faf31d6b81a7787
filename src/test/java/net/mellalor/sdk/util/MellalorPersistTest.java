/*
 * Tests MellalorPersist's values across simulated restarts. Each test mounts storage, starts
 * MainActivity and clears the in-memory state; then files under the storage root are read or
 * deleted to see which copies values come back from. Files are decoded with Encryption and key 16,
 * so a change to the stored format or key fails here.
 */
package net.mellalor.sdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.mellalor.sdk.MainActivity;
import net.mellalor.util.Encryption;
import net.mellalor.util.JsonTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MellalorPersistTest
{
    private Activity activity;
    private File rootFile, folderFile;

    @Before
    public void setUp() throws Exception
    {
        mount(Environment.MEDIA_MOUNTED);
        // Gives the permission test a current activity to check requests on.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        rootFile = new File(Environment.getExternalStorageDirectory(), ".22f3096be1806fbd5c61029101e6562f");
        folderFile = new File(Environment.getExternalStorageDirectory(), ".net.mellalor/sdk.dat");
        // Each test begins with nothing held in memory.
        restart();
    }

    private static void mount(String state)
    {
        ShadowEnvironment.setExternalStorageState(state);
        ShadowEnvironment.setExternalStorageState(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), state);
    }
    // the game starts again: what MellalorPersist kept in memory is gone, its files stay
    private static void restart() throws Exception
    {
        Field persist = MellalorPersist.class.getDeclaredField("mPersist");
        persist.setAccessible(true);
        // Nulling the static field drops the cache; renaming mPersist breaks this lookup.
        persist.set(null, null);
    }
    private JsonTable readRootFile() throws Exception
    {
        return new JsonTable(Encryption.DecompressStr(Files.readAllBytes(rootFile.toPath()), 16));
    }

    @Test
    public void guidIsTheSameOnEveryCallAndReadBackFromEachCopy() throws Exception
    {
        String guid = MellalorPersist.getGuid();
        assertFalse(guid.isEmpty());
        assertEquals(guid, MellalorPersist.getGuid());
        // ISO_8859_1 maps each byte to one char, so this searches the raw bytes for the guid text.
        assertFalse(new String(Files.readAllBytes(rootFile.toPath()), StandardCharsets.ISO_8859_1).contains(guid));
        assertEquals(guid, readRootFile().getString("guid"));

        restart();
        assertEquals(guid, MellalorPersist.getGuid());
        // Each deletion removes one copy; the guid must still come back from the copies left.
        assertTrue(rootFile.delete());
        restart();
        assertEquals(guid, MellalorPersist.getGuid());
        assertTrue(rootFile.delete() && folderFile.delete()); // only the copy in Downloads is left
        restart();
        assertEquals(guid, MellalorPersist.getGuid());
        // Reading from the last copy writes both deleted files again.
        assertTrue(rootFile.exists() && folderFile.exists());
    }

    @Test
    public void valuesAreKeptInTheFileAndReadBackAfterARestart() throws Exception
    {
        assertTrue(MellalorPersist.setPersistString("name", "Ann"));
        assertTrue(MellalorPersist.setPersistInt("level", 12));
        // 5000000000 is beyond int range, so this checks that longs are kept whole.
        assertTrue(MellalorPersist.setPersistLong("gold", 5000000000L));
        assertTrue(MellalorPersist.setPersistFloat("volume", 0.7f));
        assertEquals("Ann", readRootFile().getString("name"));

        restart();
        assertEquals("Ann", MellalorPersist.getPersistString("name"));
        assertEquals(12, MellalorPersist.getPersistInt("level"));
        assertEquals(5000000000L, MellalorPersist.getPersistLong("gold"));
        // Delta 0: the float must round-trip exactly.
        assertEquals(0.7f, MellalorPersist.getPersistFloat("volume"), 0);
    }

    @Test
    public void anEmptyKeyOrTheGuidKeyIsRefused()
    {
        String guid = MellalorPersist.getGuid();
        assertFalse(MellalorPersist.setPersistString("guid", "other"));
        assertFalse(MellalorPersist.setPersistInt("", 1));
        assertNull(MellalorPersist.getPersistString(""));
        assertEquals(guid, MellalorPersist.getGuid());
    }

    @Test
    public void unmountedStorageAsksTheMainActivityForWritePermission()
    {
        mount(Environment.MEDIA_REMOVED);
        // With storage removed a guid is still given, and write permission is requested on the
        // current activity.
        assertFalse(MellalorPersist.getGuid().isEmpty());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
