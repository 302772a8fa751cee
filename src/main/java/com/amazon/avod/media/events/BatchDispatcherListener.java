package com.amazon.avod.media.events;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Told before each batch of media events is made up: it has every media event producer add its
 * events first.
 */
public class BatchDispatcherListener {
    private final ImmutableSet<MediaEventProducer> mMediaEventProducers;

    public BatchDispatcherListener(@Nonnull final Set<MediaEventProducer> mediaEventProducers) {
        mMediaEventProducers = ImmutableSet.copyOf(Preconditions.checkNotNull(mediaEventProducers, "mediaEventProducers"));
    }

    public void onBatchDispatch() {
        for (final MediaEventProducer producer : mMediaEventProducers) {
            producer.produceMediaEvents();
        }
    }
}
