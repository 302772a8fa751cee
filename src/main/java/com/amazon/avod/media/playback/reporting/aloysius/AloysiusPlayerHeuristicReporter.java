/*
 * Appends one PlayerHeuristicMediaEvent per report to a shared queue, holding the settings id and
 * the name of the heuristics platform. A playback start becomes such a report, with the start
 * event's settings id and the Miyagi platform.
 */
package com.amazon.avod.media.playback.reporting.aloysius;

import com.amazon.avod.media.events.MediaEventQueue;
import com.amazon.avod.media.events.model.MediaEvent;
import com.amazon.avod.playback.event.playback.PlaybackStartEvent;
import com.amazon.avod.qos.reporter.HeuristicPlatform;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Puts the heuristics that pick one player's bitrates, and the settings they run with, on the media
 * event queue as player heuristic media events.
 */
class AloysiusPlayerHeuristicReporter implements AloysiusPlayerHeuristicReporterInterface {
    private final MediaEventQueue mMediaEventQueue;

    AloysiusPlayerHeuristicReporter(@Nonnull final MediaEventQueue mediaEventQueue) {
        mMediaEventQueue = checkNotNull(mediaEventQueue, "mediaEventQueue");
    }

    @Override
    public void reportAloysiusPlayerHeuristicEvent(@Nullable final String settingsId,
            @Nonnull final HeuristicPlatform platform) {
        // The platform is stored by its enum constant name; a null settings id is kept as null.
        checkNotNull(platform, "platform");
        mMediaEventQueue.add(new PlayerHeuristicMediaEvent(settingsId, platform.name()));
    }

    @Override
    public void handlePlaybackStartEvent(@Nonnull final PlaybackStartEvent event) {
        checkNotNull(event, "event");
        // A start event always reports the Miyagi platform, and the settings id it carries may be
        // null.
        reportAloysiusPlayerHeuristicEvent(event.getHeuristicsSettingsId(), HeuristicPlatform.Miyagi);
    }

    /**
     * The heuristics platform of a player and the id of its settings.
     */
    static class PlayerHeuristicMediaEvent implements MediaEvent {
        private final String mSettingsId;
        private final String mPlatform;

        PlayerHeuristicMediaEvent(@Nullable final String settingsId, @Nonnull final String platform) {
            mSettingsId = settingsId;
            mPlatform = checkNotNull(platform, "platform");
        }

        @Nullable
        public String getSettingsId() {
            return mSettingsId;
        }

        @Nonnull
        public String getPlatform() {
            return mPlatform;
        }

        @Nonnull
        @Override
        public MediaEventType getMediaEventType() {
            return MediaEventType.PlayerHeuristic;
        }
    }
}
