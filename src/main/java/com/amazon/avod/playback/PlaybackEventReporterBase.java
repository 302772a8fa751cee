package com.amazon.avod.playback;

import com.amazon.avod.qos.metrics.MetricsBuilder;
import com.amazon.avod.qos.model.internal.QosCommonMetricsContext;
import com.amazon.avod.qos.reporter.internal.QoSMetricEventSender;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The common part of the playback event reporters: the metrics they send go through one sender,
 * with what the common context adds to each.
 */
public abstract class PlaybackEventReporterBase implements PlaybackEventReporter {
    protected final QosCommonMetricsContext mCommonMetricsContext;
    protected final QoSMetricEventSender mQoSMetricEventSender;

    protected PlaybackEventReporterBase(@Nonnull final QosCommonMetricsContext commonMetricsContext,
            @Nonnull final QoSMetricEventSender qoSMetricEventSender) {
        mCommonMetricsContext = Preconditions.checkNotNull(commonMetricsContext, "commonMetricsContext");
        mQoSMetricEventSender = Preconditions.checkNotNull(qoSMetricEventSender, "qoSMetricEventSender");
    }

    /**
     * Sends the metric under the event type its builder carries.
     */
    @Override
    public void reportMetric(@Nonnull final MetricsBuilder metricsBuilder) {
        Preconditions.checkNotNull(metricsBuilder, "metricsBuilder");
        mQoSMetricEventSender.send(mCommonMetricsContext.getApplicationSessionId(), metricsBuilder);
    }

    /**
     * @return the id of this playback's own session.
     */
    public abstract String getPrimitiveSessionId();

    public abstract void reportFeatureAvailability(String pluginName, boolean isAvailable);

    public abstract void reportMetric(@Nonnull String eventType, @Nullable String eventSubtype,
            @Nonnull String deliveryType, @Nonnull String asin, @Nullable String urlSetId,
            @Nullable String url, @Nullable String note, @Nullable String errorMessage);

    public abstract void reportStreamSwitch(@Nonnull String oldUrlSetId, @Nonnull String oldAsin,
            @Nonnull String sourceEventType, @Nonnull String userClickAction, @Nullable String referringUrl);

    public abstract void appendReportingTag(String tagName, String tagValue, String reportAtInterval);

    public abstract void appendReportingTag(String tagName, String tagValue);

    /**
     * @return a builder that already carries this reporter's common metrics, session ids and tags.
     */
    public abstract MetricsBuilder createMetricsBuilder();

    @Nullable
    public abstract String getUrlSetId();

    public abstract void setPlaybackReferrer(String playbackReferrer);
}
