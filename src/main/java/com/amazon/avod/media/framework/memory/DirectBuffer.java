package com.amazon.avod.media.framework.memory;

import java.nio.ByteBuffer;

import javax.annotation.Nonnull;

/**
 * A direct (native) byte buffer that grows on demand.
 */
public interface DirectBuffer {
    /**
     * @return the current buffer; valid until the next call to {@link #ensureCapacity(int)}.
     */
    @Nonnull
    ByteBuffer getByteBuffer();

    /**
     * Grows the buffer, dropping its contents, so that it holds at least the given number of bytes.
     */
    void ensureCapacity(int capacityBytes);
}
