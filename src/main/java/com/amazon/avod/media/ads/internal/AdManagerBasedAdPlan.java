/*
 * Holds a manifest's breaks as an immutable copy. The plan reports ads left to play while any
 * break has an unplayed clip, and it always asks for the countdown timer.
 */
package com.amazon.avod.media.ads.internal;

import com.amazon.avod.media.ads.AdBreak;
import com.amazon.avod.media.ads.AdPlan;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * The plan read from a title's ad manifest: its breaks in the order they play.
 */
class AdManagerBasedAdPlan implements AdPlan {
    private final ImmutableList<AdBreak> mBreaks;

    AdManagerBasedAdPlan(@Nonnull final List<? extends AdBreak> breaks) {
        mBreaks = ImmutableList.copyOf(Preconditions.checkNotNull(breaks, "breaks"));
    }

    @Nonnull
    @Override
    public List<AdBreak> getBreaks() {
        return mBreaks;
    }

    @Override
    public boolean hasPlayableAds() {
        // A break counts as played only when every one of its clips has played, so a single
        // unplayed clip keeps the plan playable. An empty plan returns false.
        for (final AdBreak adBreak : mBreaks) {
            if (!adBreak.isPlayed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean showCountdownTimer() {
        return true;
    }
}
