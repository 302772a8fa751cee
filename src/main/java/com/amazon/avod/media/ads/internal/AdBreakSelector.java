package com.amazon.avod.media.ads.internal;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.ads.AdBreak;
import com.amazon.avod.media.ads.AdPlan;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Picks the ad break to play from an ad plan, by the position of the primary content.
 */
public class AdBreakSelector {
    /**
     * @return the first unplayed break that starts at or after the time (title timeline, ads left
     * out), or null when there is none.
     */
    @Nullable
    public AdBreak selectNextBreak(@Nonnull final AdPlan plan, @Nonnull final TimeSpan time) {
        Preconditions.checkNotNull(plan, "plan");
        Preconditions.checkNotNull(time, "time");
        for (final AdBreak adBreak : plan.getBreaks()) {
            if (!adBreak.isPlayed() && adBreak.getRelativeStartTime().greaterThanEquals(time)) {
                return adBreak;
            }
        }
        return null;
    }

    /**
     * @return the first unplayed break that ends after the position on the stream's timeline (ads
     * included), so either the break playing at the position or the next one; null when none.
     */
    @Nullable
    public AdBreak selectBreakEndingAfter(@Nonnull final AdPlan plan, @Nonnull final TimeSpan streamPosition) {
        Preconditions.checkNotNull(plan, "plan");
        Preconditions.checkNotNull(streamPosition, "streamPosition");
        for (final AdBreak adBreak : plan.getBreaks()) {
            final TimeSpan breakEnd = TimeSpan.add(adBreak.getAbsoluteStartTime(), adBreak.getDuration());
            if (!adBreak.isPlayed() && breakEnd.compareTo(streamPosition) > 0) {
                return adBreak;
            }
        }
        return null;
    }
}
