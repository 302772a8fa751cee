/*
 * Adds the running playback experiments to the media event queue on each produceMediaEvents call,
 * as one string read from PlaybackWeblabs. The string is read afresh each time, so a change in
 * treatment shows up in the next batch.
 */
package com.amazon.avod.media.playback.reporting.aloysius;

import com.amazon.avod.experiments.PlaybackWeblabs;
import com.amazon.avod.media.events.MediaEventProducer;
import com.amazon.avod.media.events.MediaEventQueue;
import com.amazon.avod.media.events.model.MediaEvent;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Adds the playback experiments running on the device, with their treatments, to each batch of
 * media events.
 */
public class AloysiusWeblabReporter implements MediaEventProducer {
    @Nonnull
    private final MediaEventQueue mMediaEventQueue;

    public AloysiusWeblabReporter(@Nonnull final MediaEventQueue mediaEventQueue) {
        mMediaEventQueue = checkNotNull(mediaEventQueue, "mediaEventQueue");
    }

    @Override
    public void produceMediaEvents() {
        // A null experiments string makes the event constructor throw before anything is queued;
        // an empty string is queued as it is.
        mMediaEventQueue.add(new WeblabMediaEvent(PlaybackWeblabs.getRunningExperimentsString()));
    }

    /**
     * The running experiments, as "feature:treatment," pairs.
     */
    static class WeblabMediaEvent implements MediaEvent {
        private final String mExperiments;

        WeblabMediaEvent(@Nonnull final String experiments) {
            mExperiments = checkNotNull(experiments, "experiments");
        }

        @Nonnull
        public String getExperiments() {
            return mExperiments;
        }

        @Nonnull
        @Override
        public MediaEventType getMediaEventType() {
            return MediaEventType.Weblab;
        }
    }
}
