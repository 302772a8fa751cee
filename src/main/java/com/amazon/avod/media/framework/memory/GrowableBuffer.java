package com.amazon.avod.media.framework.memory;

import javax.annotation.Nonnull;

/**
 * A byte array that grows on demand; the array it hands out may be longer than the data in it.
 */
public interface GrowableBuffer {
    /**
     * @return the current array; valid until the next call to {@link #ensureCapacity(int)}.
     */
    @Nonnull
    byte[] getBuffer();

    /**
     * Grows the array, keeping its contents, so that it holds at least the given number of bytes.
     */
    void ensureCapacity(int capacityBytes);
}
