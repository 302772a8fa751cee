/*
 * Adds the device's network type to the media event queue on each produceMediaEvents call. The
 * type is read at that moment from the process-wide NetworkConnectionManager instance.
 */
package com.amazon.avod.media.playback.reporting.aloysius;

import com.amazon.avod.connectivity.NetworkConnectionManager;
import com.amazon.avod.connectivity.NetworkType;
import com.amazon.avod.media.events.MediaEventProducer;
import com.amazon.avod.media.events.MediaEventQueue;
import com.amazon.avod.media.events.model.MediaEvent;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Adds the device's network type to each batch of media events.
 */
public class AloysiusNetworkReporter implements MediaEventProducer {
    @Nonnull
    private final MediaEventQueue mMediaEventQueue;

    public AloysiusNetworkReporter(@Nonnull final MediaEventQueue mediaEventQueue) {
        mMediaEventQueue = checkNotNull(mediaEventQueue, "mediaEventQueue");
    }

    @Override
    public void produceMediaEvents() {
        // If getNetworkType returns null, the NetworkMediaEvent constructor throws, and this call
        // queues nothing.
        mMediaEventQueue.add(new NetworkMediaEvent(NetworkConnectionManager.getInstance().getNetworkType()));
    }

    /**
     * The network the device is on.
     */
    static class NetworkMediaEvent implements MediaEvent {
        private final NetworkType mNetworkType;

        NetworkMediaEvent(@Nonnull final NetworkType networkType) {
            mNetworkType = checkNotNull(networkType, "networkType");
        }

        @Nonnull
        public NetworkType getNetworkType() {
            return mNetworkType;
        }

        @Nonnull
        @Override
        public MediaEventType getMediaEventType() {
            return MediaEventType.Network;
        }
    }
}
