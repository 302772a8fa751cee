package com.amazon.avod.qos.reporter.internal;

import com.amazon.avod.qos.metrics.MetricsBuilder;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Sends a playback's quality-of-service metrics, and records them.
 */
public interface QoSMetricEventSender {
    /**
     * Sends one metric.
     *
     * @param eventName the name the metric is sent under.
     * @param applicationSessionId the session of the application the metric belongs to.
     * @param metricsBuilder the metric's fields.
     */
    void send(@Nonnull String eventName, @Nullable String applicationSessionId, @Nonnull MetricsBuilder metricsBuilder);

    /**
     * Sends one metric under the event type its builder carries.
     */
    void send(@Nullable String applicationSessionId, @Nonnull MetricsBuilder metricsBuilder);
}
