/*
 * Wraps a ByteBuffer as an InputStream, and every read advances the buffer's own position, so the
 * stream and any other user of the buffer share that position.
 */
package com.amazon.avod.media.framework.memory;

import com.google.common.base.Preconditions;

import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.annotation.Nonnull;

/**
 * Reads the bytes left in a buffer, from its position to its limit.
 */
public class ByteBufferInputStream extends InputStream {
    private final ByteBuffer mBuffer;

    public ByteBufferInputStream(@Nonnull ByteBuffer buffer) {
        mBuffer = Preconditions.checkNotNull(buffer, "buffer");
    }

    @Override
    public int read() {
        // Masks the signed byte to 0..255 so that a 0xFF byte is not mistaken for the -1 end of
        // stream.
        return mBuffer.hasRemaining() ? mBuffer.get() & 0xFF : -1;
    }

    @Override
    public int read(@Nonnull byte[] bytes, int offset, int length) {
        // A zero-length read returns 0 even when nothing remains, as InputStream requires.
        if (length == 0) {
            return 0;
        }
        if (!mBuffer.hasRemaining()) {
            return -1;
        }
        final int count = Math.min(length, mBuffer.remaining());
        mBuffer.get(bytes, offset, count);
        return count;
    }

    @Override
    public int available() {
        return mBuffer.remaining();
    }
}
