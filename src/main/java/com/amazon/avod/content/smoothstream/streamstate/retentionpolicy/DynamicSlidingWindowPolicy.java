package com.amazon.avod.content.smoothstream.streamstate.retentionpolicy;

import com.amazon.avod.content.ContentSessionState;
import com.amazon.avod.content.dash.quality.heuristic.Heuristics;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * A live sliding window whose length follows the session's state and heuristics rather than fixed settings.
 */
public class DynamicSlidingWindowPolicy implements RetentionPolicy {
    private final ContentSessionState mState;
    private final Heuristics mHeuristics;

    public DynamicSlidingWindowPolicy(@Nonnull final ContentSessionState state, @Nonnull final Heuristics heuristics) {
        mState = Preconditions.checkNotNull(state, "state");
        mHeuristics = Preconditions.checkNotNull(heuristics, "heuristics");
    }
}
