package com.amazon.avod.content.smoothstream.streamstate;

import com.amazon.avod.content.smoothstream.SmoothStreamingURI;

import javax.annotation.Nullable;

/**
 * Which fragments of one stream are held, as its reader sees them.
 */
public interface StreamReaderState {
    /**
     * @return how much content after {@code positionInNanos} is held, in nanoseconds.
     */
    long getDurationAfterPositionInNanos(long positionInNanos);

    /**
     * @return the earliest fragment held, or null when none is.
     */
    @Nullable
    SmoothStreamingURI getEarliestExistingUri();

    /**
     * @return the latest fragment held, or null when none is.
     */
    @Nullable
    SmoothStreamingURI getLatestExistingUri();
}
