package com.amazon.avod.playback;

import com.amazon.avod.metrics.pmet.MetricParameter;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * What an unexpected buffering was put down to.
 */
public class BufferingAnalysis {
    /**
     * The likely cause of a buffering, as it is reported.
     */
    public enum BufferType implements MetricParameter {
        NETWORK,
        RENDERER,
        UNKNOWN;

        @Nonnull
        @Override
        public String toReportableString() {
            return name();
        }
    }

    private final BufferType mBufferType;

    public BufferingAnalysis(@Nonnull final BufferType bufferType) {
        mBufferType = Preconditions.checkNotNull(bufferType, "bufferType");
    }

    @Nonnull
    public BufferType getBufferType() {
        return mBufferType;
    }
}
