package com.amazon.avod.playback;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.qos.metrics.MetricsBuilder;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reports a playback session's quality-of-service metrics and errors, tagged with the session.
 */
public interface PlaybackEventReporter {
    /**
     * @return the id of the user's watch session the playback belongs to, or null where there is none.
     */
    @Nullable
    String getUserWatchSessionId();

    void reportMetric(@Nonnull String metricName, @Nullable String eventSubtype, @Nullable TimeSpan duration,
            @Nullable String note, @Nullable String deviceLanguage);

    void reportMetric(@Nonnull MetricsBuilder metricsBuilder);

    void reportError(@Nonnull String error, @Nonnull String filePath, @Nullable String time);

    void reportError(@Nonnull String error, @Nonnull String filePath, @Nullable String time, @Nonnull String asin,
            boolean isFatal);
}
