/*
 * Builds one StandaloneEventReporter for each playback. Every reporter gets a fresh
 * QosCommonMetricsContext that carries this factory's application session id and the default
 * locale. All reporters share the one metric sender held by the factory. That sender does not
 * transmit anything: it only writes each metric to the development log.
 */
package com.amazon.avod.qos.reporter;

import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.amazon.avod.media.playback.reporting.EventReporterFactory;
import com.amazon.avod.playback.PlaybackEventReporterBase;
import com.amazon.avod.playback.capability.BatteryInfoProvider;
import com.amazon.avod.qos.metrics.MetricsBuilder;
import com.amazon.avod.qos.model.internal.QosCommonMetricsContext;
import com.amazon.avod.qos.reporter.internal.QoSMetricEventSender;
import com.amazon.avod.qos.reporter.internal.StandaloneEventReporter;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.util.Locale;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * The {@link EventReporterFactory} of the quality-of-service events: its reporters share the
 * media system's context and the battery state.
 */
public class QosEventReporterFactory implements EventReporterFactory {
    private final MediaSystemSharedContext mSharedContext;
    private final BatteryInfoProvider mBatteryInfoProvider;
    // One application session for every reporter this factory makes.
    private final String mApplicationSessionId = UUID.randomUUID().toString();
    /**
     * Shared by every reporter this factory creates. The three-argument send stamps the event name
     * onto the builder and then passes it to the two-argument send, so both paths end in the same
     * log line.
     */
    private final QoSMetricEventSender mMetricEventSender = new QoSMetricEventSender() {
        @Override
        public void send(@Nonnull final String eventName, @Nullable final String applicationSessionId,
                @Nonnull final MetricsBuilder metricsBuilder) {
            // This overwrites any event type already set on the builder. The two-argument overload
            // then reads the type from the builder.
            metricsBuilder.eventType(eventName);
            send(applicationSessionId, metricsBuilder);
        }

        @Override
        public void send(@Nullable final String applicationSessionId, @Nonnull final MetricsBuilder metricsBuilder) {
            // This is the only output a metric has here. The builder is logged through its string
            // form at development level, together with the session id, which may be null.
            DLog.devf("QoS metric for application session %s: %s", applicationSessionId, metricsBuilder);
        }
    };

    /**
     * The constructor is annotated for javax.inject, so a dependency injector can build the
     * factory. Both arguments are rejected if null.
     */
    @Inject
    public QosEventReporterFactory(@Nonnull final MediaSystemSharedContext sharedContext,
            @Nonnull final BatteryInfoProvider batteryInfoProvider) {
        mSharedContext = Preconditions.checkNotNull(sharedContext, "sharedContext");
        mBatteryInfoProvider = Preconditions.checkNotNull(batteryInfoProvider, "batteryInfoProvider");
    }

    /**
     * @return a reporter of one playback's events, tagged with the user's watch session.
     */
    @Nonnull
    public PlaybackEventReporterBase createEventReporter(@Nullable final String userWatchSessionId) {
        // The context is created again for each call, so a change to the default locale affects
        // only reporters created after it. The session id stays the same for the life of the
        // factory.
        final QosCommonMetricsContext commonMetricsContext =
                new QosCommonMetricsContext(mApplicationSessionId, Locale.getDefault().toString());
        // The watch session id is passed through unchanged and may be null.
        return new StandaloneEventReporter(commonMetricsContext, userWatchSessionId, mMetricEventSender);
    }
}
