package com.amazon.avod.media.framework.memory;

import com.google.common.base.Preconditions;

import java.nio.ByteBuffer;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A {@link DirectBuffer} that grows only to the size asked for, rounded up to whole steps of 64 KB, so that
 * little native memory goes unused.
 */
@NotThreadSafe
public class SlowGrowingDirectBuffer implements DirectBuffer {
    private static final int GROWTH_STEP_BYTES = 64 * 1024;

    private ByteBuffer mBuffer;

    public SlowGrowingDirectBuffer(final int initialSizeBytes) {
        Preconditions.checkArgument(initialSizeBytes > 0, "initialSizeBytes must be positive");
        mBuffer = ByteBuffer.allocateDirect(initialSizeBytes);
    }

    @Nonnull
    @Override
    public ByteBuffer getByteBuffer() {
        return mBuffer;
    }

    @Override
    public void ensureCapacity(final int capacityBytes) {
        if (capacityBytes <= mBuffer.capacity()) {
            return;
        }
        final long steps = (capacityBytes + (long) GROWTH_STEP_BYTES - 1) / GROWTH_STEP_BYTES;
        mBuffer = ByteBuffer.allocateDirect((int) Math.min(steps * GROWTH_STEP_BYTES, Integer.MAX_VALUE));
    }
}
