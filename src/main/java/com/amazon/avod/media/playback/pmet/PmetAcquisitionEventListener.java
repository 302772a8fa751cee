/*
 * Turns retriable service errors on the content management event bus into counter metrics. Once
 * initialize registers the listener with the bus, each RetriableServiceErrorEvent it receives
 * reports one acquisition retriable-error counter, tagged with the simple class name of the
 * event's exception.
 */
package com.amazon.avod.media.playback.pmet;

import com.amazon.avod.content.event.ContentManagementEventBus;
import com.amazon.avod.content.event.RetriableServiceErrorEvent;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.perf.SimpleCounterMetric;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.eventbus.Subscribe;

import javax.annotation.Nonnull;

/**
 * Counts, as performance metrics, the retriable errors a playback's content acquisition meets on
 * its content management event bus, by the error's exception type, once initialized.
 */
public class PmetAcquisitionEventListener {
    private static final String RETRIABLE_ERROR_COUNTER_NAME = "AmazonVideo:Playback:AcquisitionRetriableError";

    private final ContentManagementEventBus mEventBus;

    public PmetAcquisitionEventListener(@Nonnull final ContentManagementEventBus eventBus) {
        mEventBus = Preconditions.checkNotNull(eventBus, "eventBus");
    }

    public void initialize() {
        // Nothing is counted until this registration; the constructor only stores the bus.
        mEventBus.registerEventBusHandler(this);
    }

    @Subscribe
    public void handleRetriableServiceErrorEvent(@Nonnull final RetriableServiceErrorEvent event) {
        // For an exception of class java.net.SocketTimeoutException, the tags are Counter and
        // SocketTimeoutException, so the package is dropped.
        Profiler.reportCounterMetric(new SimpleCounterMetric(RETRIABLE_ERROR_COUNTER_NAME,
                ImmutableList.of("Counter", event.getException().getClass().getSimpleName())));
    }
}
