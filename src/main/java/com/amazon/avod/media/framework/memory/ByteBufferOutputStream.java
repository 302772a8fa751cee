/*
 * Wraps a ByteBuffer as an OutputStream whose writes advance the buffer's position. checkRemaining
 * runs before every put, so a write that does not fit throws IOException instead of the buffer's
 * overflow exception.
 */
package com.amazon.avod.media.framework.memory;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * Writes into a buffer, from its position up to its limit; a write past the limit fails.
 */
public class ByteBufferOutputStream extends OutputStream {
    private final ByteBuffer mBuffer;

    public ByteBufferOutputStream(@Nonnull final ByteBuffer buffer) {
        mBuffer = Preconditions.checkNotNull(buffer, "buffer");
    }

    @Override
    public void write(final int oneByte) throws IOException {
        checkRemaining(1);
        mBuffer.put((byte) oneByte);
    }

    @Override
    public void write(@Nonnull final byte[] bytes, final int offset, final int length) throws IOException {
        // Checked before the put, so a bulk write that would not fit puts none of its bytes.
        checkRemaining(length);
        mBuffer.put(bytes, offset, length);
    }

    private void checkRemaining(final int length) throws IOException {
        // For example, with 10 bytes left and 16 to write, this throws "Buffer has 10 bytes left,
        // 16 to write".
        if (mBuffer.remaining() < length) {
            throw new IOException(String.format(Locale.US, "Buffer has %d bytes left, %d to write",
                    mBuffer.remaining(), length));
        }
    }
}
