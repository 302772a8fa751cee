/*
 * Immutable set of four flags for which time-shift controls live playback allows. The constructor
 * fixes all four, and nothing changes them afterwards.
 */
package com.amazon.avod.content.urlvending;

import com.google.common.base.MoreObjects;

/**
 * Which time-shift controls live playback allows, as the service's policy and the config decide.
 */
public class TimeShiftPolicy {
    /**
     * Only toString reads this flag; unlike the other three, no getter exposes it.
     */
    private final boolean mIsPlayerControlEnabled;
    private final boolean mIsPlayPauseControlEnabled;
    private final boolean mIsSeekBackwardEnabled;
    private final boolean mIsSeekForwardEnabled;

    /**
     * Takes four positional booleans in the order player control, play/pause, seek backward, seek
     * forward. Swapping two still compiles, so every caller must keep this order.
     */
    public TimeShiftPolicy(final boolean isPlayerControlEnabled, final boolean isPlayPauseControlEnabled,
            final boolean isSeekBackwardEnabled, final boolean isSeekForwardEnabled) {
        mIsPlayerControlEnabled = isPlayerControlEnabled;
        mIsPlayPauseControlEnabled = isPlayPauseControlEnabled;
        mIsSeekBackwardEnabled = isSeekBackwardEnabled;
        mIsSeekForwardEnabled = isSeekForwardEnabled;
    }

    public boolean isPlayPauseControlEnabled() {
        return mIsPlayPauseControlEnabled;
    }

    public boolean isSeekBackwardEnabled() {
        return mIsSeekBackwardEnabled;
    }

    public boolean isSeekForwardEnabled() {
        return mIsSeekForwardEnabled;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("playerControlEnabled", mIsPlayerControlEnabled)
                .add("playPauseControlEnabled", mIsPlayPauseControlEnabled)
                .add("seekBackwardEnabled", mIsSeekBackwardEnabled)
                .add("seekForwardEnabled", mIsSeekForwardEnabled)
                .toString();
    }
}
