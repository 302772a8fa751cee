/*
 * Reports QoS metrics and errors through a QoSMetricEventSender while keeping its own session ids
 * and custom tags. Most report methods start from createMetricsBuilder, which fills a new
 * MetricsBuilder with the common context metrics, a random UUID made once per instance, the user
 * watch session id given at construction, and a snapshot of the tags added so far through
 * appendReportingTag or reportFeatureAvailability. Each method then sets its own fields and sends
 * the builder under an event name, along with the application session id from the common context.
 * The two methods that take a MetricsBuilder send it as given. The tag map is concurrent, so tags
 * can be appended while other threads build metrics.
 */
package com.amazon.avod.qos.reporter.internal;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.PlaybackEventReporterBase;
import com.amazon.avod.qos.QosReportingTag;
import com.amazon.avod.qos.internal.metrics.QoSMetric;
import com.amazon.avod.qos.metadata.QOSMetaData;
import com.amazon.avod.qos.metrics.MetricsBuilder;
import com.amazon.avod.qos.model.internal.QosCommonMetricsContext;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An event reporter that keeps its own session ids and custom tags instead of relying on a playback session.
 */
public class StandaloneEventReporter extends PlaybackEventReporterBase {
    /**
     * Tags keyed by tag name; a later tag with the same name replaces the earlier one, and
     * createMetricsBuilder copies the current entries into each new builder.
     */
    private final Map<String, QosReportingTag<?>> mCustomTags;
    /**
     * Made once per instance and reused as the primitive, streaming and download session id of
     * every builder from createMetricsBuilder.
     */
    private final String mPrimitiveSessionId;
    /**
     * May be null, since the constructor accepts a nullable id.
     */
    private final String mUserWatchSessionId;

    /**
     * Constructs the StandaloneEventReporter.
     * @param commonMetricsContext data which needs to go with every metric
     * @param userWatchSessionId session id
     * @param qoSMetricEventSender Handles sending and recording metric required by PlaybackEventReporterBase.
     */
    public StandaloneEventReporter(@Nonnull final QosCommonMetricsContext commonMetricsContext, @Nullable final String userWatchSessionId,
                                   @Nonnull final QoSMetricEventSender qoSMetricEventSender) {
        super(commonMetricsContext, qoSMetricEventSender);
        mCustomTags = Maps.newConcurrentMap();
        mUserWatchSessionId = userWatchSessionId;
        mPrimitiveSessionId = UUID.randomUUID().toString();
    }

    @Override
    public String getUserWatchSessionId() {
        return mUserWatchSessionId;
    }

    @Override
    public String getPrimitiveSessionId() {
        return mPrimitiveSessionId;
    }

    @Override
    public void reportFeatureAvailability(final String pluginName, final boolean isAvailable) {
        // Uses the attribute name that QOSMetaData maps to the plugin, or the plugin name itself
        // when no mapping exists; the value is "true" or "false" and the tag has no report
        // interval.
        appendReportingTag(MoreObjects.firstNonNull(QOSMetaData.PLUGIN_NAME_TO_AVAILABILITY_ATTRIBUTES_MAP.get(pluginName), pluginName),
                String.valueOf(isAvailable));
    }

    @Override
    public void reportMetric(final String metricName, final String eventSubtype, final TimeSpan duration, final String note, final String deviceLanguage) {
        Preconditions.checkNotNull(metricName, "metricName");
        // A null duration is passed on as null rather than as zero milliseconds.
        final Long durationMillis = duration != null ? duration.getTotalMilliseconds() : null;
        final MetricsBuilder qosMetricsBuilder = createMetricsBuilder();
        qosMetricsBuilder
                .eventSubtype(eventSubtype)
                .eventDuration(durationMillis)
                .language(deviceLanguage)
                .note(note);

        mQoSMetricEventSender.send(metricName, mCommonMetricsContext.getApplicationSessionId(), qosMetricsBuilder);
    }

    @Override
    public void reportMetric(@Nonnull final String eventType, @Nullable final String eventSubtype,
                                @Nonnull final String deliveryType, @Nonnull final String asin, @Nullable final String urlSetId,
                                @Nullable final String url, @Nullable final String note, @Nullable final String errorMessage) {
        // These checks run before any builder is created, so a null eventType, deliveryType or
        // asin throws NullPointerException and nothing is sent.
        Preconditions.checkNotNull(eventType, "eventType");
        Preconditions.checkNotNull(deliveryType, "deliveryType");
        Preconditions.checkNotNull(asin, "asin");
        final MetricsBuilder qosMetricsBuilder = createMetricsBuilder();
        qosMetricsBuilder
                .asin(asin)
                .deliveryType(deliveryType)
                .urlSetId(urlSetId)
                .url(url)
                .eventSubtype(eventSubtype)
                .note(note)
                .errorMessage(errorMessage);

        mQoSMetricEventSender.send(eventType, mCommonMetricsContext.getApplicationSessionId(), qosMetricsBuilder);
    }

    /**
     * Sends the caller's builder unchanged; this method adds no session ids or tags of its own, so
     * they are present only if the builder already holds them, for example from
     * createMetricsBuilder.
     */
    public void reportMetric(final String metricName, final MetricsBuilder metricsBuilder) {
        Preconditions.checkNotNull(metricName, "metricName");

        mQoSMetricEventSender.send(metricName, mCommonMetricsContext.getApplicationSessionId(), metricsBuilder);
    }

    public void reportError(final MetricsBuilder metricsBuilder) {
        // Uses the same PlaybackError event name as the other reportError overloads.
        reportMetric(QoSMetric.PlaybackError.getEventName().name(), metricsBuilder);
    }

    @Override
    public void reportStreamSwitch(@Nonnull final String oldUrlSetId,
                                      @Nonnull final String oldAsin,
                                      @Nonnull final String sourceEventType,
                                      @Nonnull final String userClickAction,
                                      @Nullable final String referringUrl) {
        // For example, userClickAction "play", oldUrlSetId "u1" and oldAsin "a1" give
        // "userClickAction: play oldUrlSetId: u1, oldAsin: a1".
        final String note = String.format(Locale.US, "userClickAction: %s oldUrlSetId: %s, oldAsin: %s",
                userClickAction, oldUrlSetId, oldAsin);

        final MetricsBuilder metricsBuilder = createMetricsBuilder()
                .note(note)
                .sourceEventType(sourceEventType)
                .urlSetId(oldUrlSetId)
                .newUrlSetId(getUrlSetId())
                .referringUrl(referringUrl)
                .userClickAction(userClickAction);

        mQoSMetricEventSender
                .send(QoSMetric.StreamSwitch.name(), mCommonMetricsContext.getApplicationSessionId(), metricsBuilder);
    }

    @Override
    public void reportError(final String error, final String filePath, final String time) {
        final MetricsBuilder metricsBuilder = createMetricsBuilder();
        // The file path goes into the error message and the error text into the event subtype;
        // both must be non-null, and severity is always 3 in this overload.
        metricsBuilder
                .errorMessage(Preconditions.checkNotNull(filePath))
                .eventSubtype(Preconditions.checkNotNull(error))
                .errorSeverity(3)
                .note(time);

        mQoSMetricEventSender.send(QoSMetric.PlaybackError.getEventName().name(),
                mCommonMetricsContext.getApplicationSessionId(), metricsBuilder);
    }

    @Override
    public void reportError(@Nonnull final String error, @Nonnull final String filePath, @Nullable final String time,
                               @Nonnull final String asin, final boolean isFatal) {
        final MetricsBuilder metricsBuilder = createMetricsBuilder();
        metricsBuilder
                .errorMessage(Preconditions.checkNotNull(filePath))
                .eventSubtype(Preconditions.checkNotNull(error))
                .errorSeverity(isFatal ? 2 : 3)
                .asin(asin)
                .note(time);

        mQoSMetricEventSender.send(QoSMetric.PlaybackError.getEventName().name(),
                mCommonMetricsContext.getApplicationSessionId(), metricsBuilder);
    }

    @Override
    public void appendReportingTag(final String tagName, final String tagValue, final String reportAtInterval) {
        // Here the interval must be non-null, while the two-argument overload passes null instead.
        innerAppendReportingTag(tagName, tagValue, Preconditions.checkNotNull(reportAtInterval));
    }

    @Override
    public void appendReportingTag(final String tagName, final String tagValue) {
        innerAppendReportingTag(tagName, tagValue, null);
    }

    private void innerAppendReportingTag(final String tagName, final String tagValue, final String reportAtInterval) {
        // tagName and tagValue are checked while the tag is built, so a null throws before the map
        // is changed.
        final QosReportingTag<?> tag = QosReportingTag.newStringTag(Preconditions.checkNotNull(tagName), Preconditions.checkNotNull(tagValue), reportAtInterval);
        mCustomTags.put(tagName, tag);
    }

    @Override
    public MetricsBuilder createMetricsBuilder() {
        final MetricsBuilder metricsBuilder = new MetricsBuilder();

        // Common context fields are filled first, then this reporter's session ids and tags.
        mCommonMetricsContext.buildCommonMetrics(metricsBuilder);
        metricsBuilder.primitiveSessionId(mPrimitiveSessionId)
                      .customTags(ImmutableMap.copyOf(mCustomTags))
                      .streamingSessionId(mPrimitiveSessionId)
                      .downloadSessionId(mPrimitiveSessionId)
                      .userWatchSessionId(mUserWatchSessionId);

        return metricsBuilder;
    }

    @Override
    public String getUrlSetId() {
        // Always null, which makes reportStreamSwitch send a null new url set id.
        return null;
    }

    @Override
    public void setPlaybackReferrer(final String playbackReferrer) {
        // No-op
    }
}
