package com.amazon.avod.qos;

import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.amazon.avod.qos.metadata.DeliveryType;
import com.amazon.avod.qos.reporter.QosEventReporterFactory;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * The event reporter of a streamed or downloaded presentation: its metrics also carry how the
 * content is delivered and the audio language played.
 */
public class SmoothStreamingVideoPresentationEventReporter extends SimpleVideoPresentationEventReporter {
    private final MediaSystemSharedContext mSharedContext;

    @Inject
    public SmoothStreamingVideoPresentationEventReporter(@Nonnull final QosEventReporterFactory eventReporterFactory,
            @Nonnull final MediaSystemSharedContext sharedContext) {
        super(eventReporterFactory);
        mSharedContext = Preconditions.checkNotNull(sharedContext, "sharedContext");
    }

    public void setDeliveryType(@Nonnull final DeliveryType deliveryType) {
        mPlaybackReporter.appendReportingTag("deliveryType", Preconditions.checkNotNull(deliveryType, "deliveryType").name());
    }

    public void setAudioLanguage(@Nullable final String audioLanguage) {
        // No tag where the presentation has no default audio language.
        if (audioLanguage != null) {
            mPlaybackReporter.appendReportingTag("audioLanguage", audioLanguage);
        }
    }
}
