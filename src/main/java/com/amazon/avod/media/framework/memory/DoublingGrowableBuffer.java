/*
 * Grows by copying into a longer array, so the contents are kept, but any array handed out earlier
 * by getBuffer no longer receives writes.
 */
package com.amazon.avod.media.framework.memory;

import com.google.common.base.Preconditions;

import java.util.Arrays;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A {@link GrowableBuffer} that doubles its array until it is large enough.
 */
@NotThreadSafe
public class DoublingGrowableBuffer implements GrowableBuffer {
    private byte[] mBuffer;

    public DoublingGrowableBuffer(final int initialSizeBytes) {
        Preconditions.checkArgument(initialSizeBytes > 0, "initialSizeBytes must be positive");
        mBuffer = new byte[initialSizeBytes];
    }

    @Nonnull
    @Override
    public byte[] getBuffer() {
        return mBuffer;
    }

    @Override
    public void ensureCapacity(final int capacityBytes) {
        if (capacityBytes <= mBuffer.length) {
            return;
        }
        // Held as a long so that doubling cannot overflow int, and it starts at least 1 because
        // the constructor demands a positive size. For example, length 1000 with 5000 asked gives
        // 2000, 4000, then 8000, and the result is capped at Integer.MAX_VALUE.
        long newSize = mBuffer.length;
        while (newSize < capacityBytes) {
            newSize *= 2;
        }
        mBuffer = Arrays.copyOf(mBuffer, (int) Math.min(newSize, Integer.MAX_VALUE));
    }
}
