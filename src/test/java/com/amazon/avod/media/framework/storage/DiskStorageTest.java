/*
 * Checks that DiskStorage writes a byte array to a path whose parent folders do not exist yet and
 * reads it back whole through both getByteArray and loadToBuffer. It also checks that a write
 * declaring more bytes than the data holds throws IOException and leaves no file at that path. The
 * TemporaryFolder rule gives each run a fresh root that JUnit deletes afterwards.
 */
package com.amazon.avod.media.framework.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import amazon.android.config.ConfigRegistry;

import com.amazon.avod.acos.StorageHelper;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiskStorageTest {
    @Rule
    public final TemporaryFolder mFolder = new TemporaryFolder();

    @Test
    public void aWrittenFileReadsBackAndAShortStreamLeavesNoFile() throws Exception {
        ConfigRegistry.getInstance().initialize(RuntimeEnvironment.getApplication());
        final DiskStorage storage = new DiskStorage(StorageHelper.getInstance(), 1024);
        // Folders a and b are not created here, so the first write must create them for the read
        // to succeed.
        final String path = new File(mFolder.getRoot(), "a/b/fragment").getPath();
        final byte[] payload = "fragment-bytes".getBytes(StandardCharsets.US_ASCII);

        storage.putByteArray(path, payload, payload.length);
        assertArrayEquals(payload, storage.getByteArray(path, false));
        final ByteBuffer buffer = ByteBuffer.allocate(64);
        // loadToBuffer returns the byte count: 14 for "fragment-bytes", which fits within the
        // 64-byte buffer.
        assertEquals(payload.length, storage.loadToBuffer(path, buffer));

        try {
            // This declares 24 bytes for 14 bytes of data. The failed write is expected to remove
            // even the file written earlier at the same path.
            storage.putByteArray(path, payload, payload.length + 10);
            fail("a stream shorter than its length was written");
        } catch (final IOException expected) {
            assertFalse(storage.contains(path));
        }
    }
}
