package com.amazon.avod.media.ads;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * The ad breaks of a title, in the order they play.
 */
public interface AdPlan {
    @Nonnull
    List<AdBreak> getBreaks();

    /**
     * @return whether any break has a clip left to play.
     */
    boolean hasPlayableAds();

    /**
     * @return whether the time left in a break is shown while it plays.
     */
    boolean showCountdownTimer();
}
