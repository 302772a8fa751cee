package com.amazon.avod.media.playback.reporting.aloysius;

import com.amazon.avod.content.event.ContentManagementEventBus;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.events.MediaEventQueue;
import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.avod.media.playback.VideoSpecification;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * The reporters of one playback's media events.
 */
public interface PlaybackMediaEventReporters {
    @Nonnull
    AloysiusDiagnosticsReporter getDiagnosticsReporter();

    @Nonnull
    AloysiusInteractionReporter getAloysiusInteractionReporter();

    @Nonnull
    AloysiusPlaybackReporter getPlaybackReporter();

    @Nonnull
    AloysiusFailoverReporter getAloysiusFailoverReporter();

    @Nonnull
    AloysiusPlayerHeuristicReporterInterface getAloysiusPlayerHeuristicReporter();

    @Nonnull
    AloysiusDeviceReporter getAloysiusDeviceReporter();

    @Nonnull
    AloysiusContentReporter getContentReporter();

    /**
     * Starts the reporting of a player's playback.
     *
     * @param videoSpecification the specification played, when known.
     * @param isPlaybackRestart whether the player restarts a playback it reported before.
     */
    void initialize(@Nonnull VideoPlayer videoPlayer, @Nullable VideoSpecification videoSpecification,
            boolean isPlaybackRestart);

    /**
     * Ends the reporting of the playback once it has shut down.
     */
    void terminate();

    /**
     * Makes reporters that put their media events on the media system's queue.
     */
    class Factory {
        private final MediaEventQueue mMediaEventQueue;
        private final AloysiusDeviceReporter mAloysiusDeviceReporter;

        @Inject
        public Factory(@Nonnull final MediaEventQueue mediaEventQueue,
                @Nonnull final AloysiusDeviceReporter aloysiusDeviceReporter) {
            mMediaEventQueue = checkNotNull(mediaEventQueue, "mediaEventQueue");
            mAloysiusDeviceReporter = checkNotNull(aloysiusDeviceReporter, "aloysiusDeviceReporter");
        }

        /**
         * @return a new reporter of the viewer's interactions with one player.
         */
        @Nonnull
        public AloysiusInteractionReporter createInteractionReporter() {
            return new AloysiusInteractionEventReporter(mMediaEventQueue);
        }

        /**
         * @return the reporters of one playback session, over the session's playback transport and
         *         content management bus.
         */
        @Nonnull
        public PlaybackMediaEventReporters create(@Nonnull final PlaybackEventTransport playbackEventTransport,
                @Nonnull final ContentManagementEventBus contentManagementEventBus) {
            return new AloysiusPlaybackMediaEventReporters(mMediaEventQueue, mAloysiusDeviceReporter,
                    playbackEventTransport, contentManagementEventBus);
        }
    }
}
