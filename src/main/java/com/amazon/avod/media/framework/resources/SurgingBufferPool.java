package com.amazon.avod.media.framework.resources;

import com.amazon.avod.media.framework.memory.DoublingGrowableBuffer;
import com.amazon.avod.media.framework.memory.GrowableBuffer;

import javax.annotation.concurrent.ThreadSafe;
import javax.inject.Provider;

/**
 * A {@link SurgingResourcePool} of download buffers: each new buffer starts at the given size and doubles as
 * a download needs.
 */
@ThreadSafe
public class SurgingBufferPool extends SurgingResourcePool<GrowableBuffer> {
    public SurgingBufferPool(final int initialCapacity, final int initialBufferSizeBytes) {
        super(initialCapacity, new Provider<GrowableBuffer>() {
            @Override
            public GrowableBuffer get() {
                return new DoublingGrowableBuffer(initialBufferSizeBytes);
            }
        });
    }
}
