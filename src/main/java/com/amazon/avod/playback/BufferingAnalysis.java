/*
 * Holds the cause of one buffering; it is fixed when built and read back unchanged.
 */
package com.amazon.avod.playback;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * What an unexpected buffering was put down to.
 */
public class BufferingAnalysis {
    private final BufferType mBufferType;

    public BufferingAnalysis(@Nonnull final BufferType bufferType) {
        // A null type throws NullPointerException naming bufferType, so the getter never returns
        // null.
        mBufferType = Preconditions.checkNotNull(bufferType, "bufferType");
    }

    @Nonnull
    public BufferType getBufferType() {
        return mBufferType;
    }
}
