package com.amazon.avod.content.smoothstream.streamstate.retentionpolicy;

import com.google.common.base.Preconditions;

/**
 * Keeps the fragments from the given time behind the play position to the given time ahead of it.
 */
public class SlidingWindowPolicy implements RetentionPolicy {
    private final long mLookBehindNanos;
    private final long mLookAheadNanos;

    public SlidingWindowPolicy(final long lookBehindNanos, final long lookAheadNanos) {
        Preconditions.checkArgument(lookBehindNanos >= 0, "lookBehindNanos must not be negative");
        Preconditions.checkArgument(lookAheadNanos >= 0, "lookAheadNanos must not be negative");
        mLookBehindNanos = lookBehindNanos;
        mLookAheadNanos = lookAheadNanos;
    }
}
