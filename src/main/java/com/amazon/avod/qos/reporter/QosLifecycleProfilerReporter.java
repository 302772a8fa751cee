package com.amazon.avod.qos.reporter;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.LifecycleProfilerReporter;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.pmet.LifecycleProfilerMetrics;
import com.amazon.avod.qos.metadata.QOSEventName;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Reports the timed steps of a playback's start as quality-of-service metrics of the playback:
 * one Information metric a step, named after the step, with its duration.
 */
public class QosLifecycleProfilerReporter implements LifecycleProfilerReporter {
    private final PlaybackEventReporter mEventReporter;

    public QosLifecycleProfilerReporter(@Nonnull final PlaybackEventReporter eventReporter) {
        mEventReporter = Preconditions.checkNotNull(eventReporter, "eventReporter");
    }

    @Override
    public void reportTrace(@Nonnull final LifecycleProfilerMetrics metric, final long durationMillis) {
        mEventReporter.reportMetric(QOSEventName.Information.toString(), metric.toString(),
                TimeSpan.fromMilliseconds(durationMillis), null, null);
    }
}
