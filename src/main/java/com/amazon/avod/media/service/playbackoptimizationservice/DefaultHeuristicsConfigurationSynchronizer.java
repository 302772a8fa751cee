package com.amazon.avod.media.service.playbackoptimizationservice;

import com.amazon.avod.media.framework.MediaComponent;
import com.amazon.avod.media.playback.reporting.EventReporterFactory;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the heuristics settings of the content sessions in step with the playback optimization
 * service, for the media system's whole life; it reports through the event reporters.
 */
@Singleton
public class DefaultHeuristicsConfigurationSynchronizer implements MediaComponent {
    private final EventReporterFactory mEventReporterFactory;

    @Inject
    public DefaultHeuristicsConfigurationSynchronizer(@Nonnull final EventReporterFactory eventReporterFactory) {
        mEventReporterFactory = Preconditions.checkNotNull(eventReporterFactory, "eventReporterFactory");
    }
}
