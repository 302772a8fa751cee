/*
 * Creates a fresh user watch session id for each instance. The injected QoS factory then builds a
 * playback reporter bound to that id, and both are exposed unchanged through the getters.
 * Subclasses reach the reporter directly to add reporting tags.
 */
package com.amazon.avod.qos;

import com.amazon.avod.media.playback.reporting.VideoPresentationEventReporter;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.playback.PlaybackEventReporterBase;
import com.amazon.avod.qos.reporter.QosEventReporterFactory;
import com.google.common.base.Preconditions;

import java.util.UUID;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Reports the events of one video presentation through a playback reporter of its own, under a
 * user watch session made for it.
 */
public class SimpleVideoPresentationEventReporter implements VideoPresentationEventReporter {
    /**
     * A random UUID, so two reporters never share a session id in practice.
     */
    private final String mUserWatchSessionId;
    /**
     * Protected so subclasses can append reporting tags to the same reporter that
     * getPlaybackReporter() hands out.
     */
    protected final PlaybackEventReporterBase mPlaybackReporter;

    @Inject
    public SimpleVideoPresentationEventReporter(@Nonnull final QosEventReporterFactory eventReporterFactory) {
        Preconditions.checkNotNull(eventReporterFactory, "eventReporterFactory");
        // The id must exist before the next line, because the reporter is created under it.
        mUserWatchSessionId = UUID.randomUUID().toString();
        mPlaybackReporter = eventReporterFactory.createEventReporter(mUserWatchSessionId);
    }

    @Nonnull
    @Override
    public PlaybackEventReporter getPlaybackReporter() {
        return mPlaybackReporter;
    }

    @Nonnull
    @Override
    public String getUserWatchSessionId() {
        return mUserWatchSessionId;
    }
}
