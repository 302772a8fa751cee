package com.amazon.avod.media.playback.reporting.aloysius;

import com.amazon.avod.playback.event.playback.PlaybackStartEvent;
import com.amazon.avod.qos.reporter.HeuristicPlatform;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reports to the media events which heuristics, with which settings, pick a player's bitrates.
 */
public interface AloysiusPlayerHeuristicReporterInterface {
    /**
     * @param settingsId the id of the heuristics settings in use, or null where there is none.
     */
    void reportAloysiusPlayerHeuristicEvent(@Nullable String settingsId, @Nonnull HeuristicPlatform platform);

    /**
     * Reports the heuristics a playback started with.
     */
    void handlePlaybackStartEvent(@Nonnull PlaybackStartEvent event);
}
