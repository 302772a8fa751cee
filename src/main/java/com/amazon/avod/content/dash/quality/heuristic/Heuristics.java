package com.amazon.avod.content.dash.quality.heuristic;

import javax.annotation.Nonnull;

/**
 * The heuristics that choose a content session's qualities.
 */
public interface Heuristics {
    /**
     * @return the id of the settings the heuristics run with.
     */
    @Nonnull
    String getSettingsId();

    void onPlaybackStateChange(@Nonnull HeuristicsPlaybackState playbackState);
}
