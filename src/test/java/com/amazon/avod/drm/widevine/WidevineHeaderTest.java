package com.amazon.avod.drm.widevine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import java.io.IOException;

import org.junit.Test;

public class WidevineHeaderTest {
    @Test
    public void readsTheKeyIdsPastOtherFields() throws IOException {
        // algorithm (field 1, varint 1), key id (field 2, 2 bytes), provider (field 3, "ab"), key id
        final byte[] header = {0x08, 0x01, 0x12, 0x02, 0x0A, 0x0B, 0x1A, 0x02, 'a', 'b', 0x12, 0x01, 0x0C};

        final WidevineHeader.WidevineCencHeader parsed = WidevineHeader.WidevineCencHeader.parseFrom(header);

        assertArrayEquals(new byte[] {0x0A, 0x0B}, parsed.getKeyId(0).toByteArray());
        assertArrayEquals(new byte[] {0x0C}, parsed.getKeyId(1).toByteArray());
    }

    @Test
    public void refusesATruncatedHeader() {
        try {
            WidevineHeader.WidevineCencHeader.parseFrom(new byte[] {0x12, 0x05, 0x0A});
            fail("a key id longer than the header was read");
        } catch (final IOException expected) {
            // expected
        }
    }
}
