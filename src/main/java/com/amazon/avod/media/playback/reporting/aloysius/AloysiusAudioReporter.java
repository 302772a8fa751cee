/*
 * Produces an audio media event on demand. Each produceMediaEvents call reads the current, minimum
 * and maximum volume from the volume manager at that moment. It then appends one AudioMediaEvent
 * carrying the three values to the media event queue.
 */
package com.amazon.avod.media.playback.reporting.aloysius;

import com.amazon.avod.media.events.MediaEventProducer;
import com.amazon.avod.media.events.MediaEventQueue;
import com.amazon.avod.media.events.model.MediaEvent;
import com.amazon.avod.media.framework.volume.VolumeManager;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Adds the device's volume, with its range, to each batch of media events.
 */
public class AloysiusAudioReporter implements MediaEventProducer {
    @Nonnull
    private final MediaEventQueue mMediaEventQueue;
    @Nonnull
    private final VolumeManager mVolumeManager;

    public AloysiusAudioReporter(@Nonnull final MediaEventQueue mediaEventQueue, @Nonnull final VolumeManager volumeManager) {
        mMediaEventQueue = checkNotNull(mediaEventQueue, "mediaEventQueue");
        mVolumeManager = checkNotNull(volumeManager, "volumeManager");
    }

    @Override
    public void produceMediaEvents() {
        // Values are read fresh on every call, so each event reflects the volume at the time
        // events are produced.
        mMediaEventQueue.add(new AudioMediaEvent(mVolumeManager.getCurrentVolume(),
                mVolumeManager.getMinimumVolume(), mVolumeManager.getMaximumVolume()));
    }

    /**
     * The device's volume and its range.
     */
    static class AudioMediaEvent implements MediaEvent {
        /**
         * The three ints are set once at construction and never change, so a queued event keeps
         * the volume as it was when produced.
         */
        private final int mVolume;
        private final int mMinimumVolume;
        private final int mMaximumVolume;

        AudioMediaEvent(final int volume, final int minimumVolume, final int maximumVolume) {
            mVolume = volume;
            mMinimumVolume = minimumVolume;
            mMaximumVolume = maximumVolume;
        }

        public int getVolume() {
            return mVolume;
        }

        public int getMinimumVolume() {
            return mMinimumVolume;
        }

        public int getMaximumVolume() {
            return mMaximumVolume;
        }

        @Nonnull
        @Override
        public MediaEventType getMediaEventType() {
            // The Audio type tag identifies this event's kind to consumers of the queue.
            return MediaEventType.Audio;
        }
    }
}
