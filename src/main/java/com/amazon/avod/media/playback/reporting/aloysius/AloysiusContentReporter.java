package com.amazon.avod.media.playback.reporting.aloysius;

import com.amazon.avod.media.events.MediaEventQueue;
import com.amazon.avod.media.events.model.MediaEvent;
import com.amazon.avod.playback.event.PlaybackContentEvent;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Reporter to the media events of the content a playback starts (the feature, or an ad).
 */
public class AloysiusContentReporter {
    @Nonnull
    private final MediaEventQueue mMediaEventQueue;

    /**
     * @param mediaEventQueue The {@link MediaEventQueue} that we should send things to.
     */
    public AloysiusContentReporter(@Nonnull final MediaEventQueue mediaEventQueue) {
        mMediaEventQueue = checkNotNull(mediaEventQueue, "mediaEventQueue");
    }

    public void handlePlaybackContentEvent(@Nonnull final PlaybackContentEvent event) {
        checkNotNull(event, "event");
        mMediaEventQueue.add(new ContentMediaEvent());
    }

    /**
     * The start of a playback's content.
     */
    static class ContentMediaEvent implements MediaEvent {
        @Nonnull
        @Override
        public MediaEventType getMediaEventType() {
            return MediaEventType.Content;
        }
    }
}
