package com.amazon.avod.qos.listeners;

import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.amazon.avod.qos.reporter.QosEventReporterFactory;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Makes the QoS event managers of playbacks, over the media system's context and its QoS event
 * reporters.
 */
public class QoSEventManagerFactory {
    private final MediaSystemSharedContext mSharedContext;
    private final QosEventReporterFactory mEventReporterFactory;

    @Inject
    public QoSEventManagerFactory(@Nonnull final MediaSystemSharedContext sharedContext,
            @Nonnull final QosEventReporterFactory eventReporterFactory) {
        mSharedContext = Preconditions.checkNotNull(sharedContext, "sharedContext");
        mEventReporterFactory = Preconditions.checkNotNull(eventReporterFactory, "eventReporterFactory");
    }
}
