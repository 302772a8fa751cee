/*
 * Supplies the single shared plan for a title without ads: it has no breaks, nothing playable and
 * no countdown timer.
 */
package com.amazon.avod.media.ads.internal;

import com.amazon.avod.media.ads.AdBreak;
import com.amazon.avod.media.ads.AdPlan;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * The plan of a title without ads.
 */
public enum EmptyAdPlan implements AdPlan {
    INSTANCE;

    @Nonnull
    @Override
    public List<AdBreak> getBreaks() {
        // The list is immutable, so a caller cannot add breaks to the shared instance.
        return ImmutableList.of();
    }

    @Override
    public boolean hasPlayableAds() {
        return false;
    }

    @Override
    public boolean showCountdownTimer() {
        return false;
    }
}
