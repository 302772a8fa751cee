package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.ads.AdBreak;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Whether a playback starts with an ad break, and if not, why.
 */
public enum PrerollStatus {
    /** A break starts where the playback starts, and it has not been played. */
    AVAILABLE,
    /** The ad plan has no ad left to play. */
    NO_PLAYABLE_ADS,
    /** No unplayed break starts where the playback starts. */
    NO_PREROLL;

    /**
     * @param startTime where the playback starts, on the title's timeline.
     * @param nextBreak the first unplayed break at or after the start, if any.
     */
    @Nonnull
    public static PrerollStatus getPrerollStatus(@Nonnull final TimeSpan startTime, @Nullable final AdBreak nextBreak,
            @Nonnull final AdPlaybackStateMachineContext context) {
        Preconditions.checkNotNull(startTime, "startTime");
        if (!context.getPlan().hasPlayableAds()) {
            return NO_PLAYABLE_ADS;
        }
        if (nextBreak == null || nextBreak.isPlayed() || !nextBreak.getRelativeStartTime().equals(startTime)) {
            return NO_PREROLL;
        }
        return AVAILABLE;
    }

    public boolean isAvailableForPlayback() {
        return this == AVAILABLE;
    }
}
