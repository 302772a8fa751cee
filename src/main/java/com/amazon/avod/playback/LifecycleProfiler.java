package com.amazon.avod.playback;

import com.amazon.avod.pmet.LifecycleProfilerMetrics;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Ticker;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Times the steps of a playback's start (fetching its resources, preparing its player, ...): each
 * step from its start to its end. A step ended without a start, or started again before its end,
 * keeps its latest start; a step is reported once, by the first report after its end.
 */
@ThreadSafe
public class LifecycleProfiler {
    private final Ticker mTicker;
    private final Map<LifecycleProfilerMetrics, Long> mStartNanos = new EnumMap<>(LifecycleProfilerMetrics.class);
    private final Map<LifecycleProfilerMetrics, Long> mDurationNanos = new EnumMap<>(LifecycleProfilerMetrics.class);

    LifecycleProfiler(@Nonnull final Ticker ticker) {
        mTicker = Preconditions.checkNotNull(ticker, "ticker");
    }

    public synchronized void start(@Nonnull final LifecycleProfilerMetrics metric) {
        Preconditions.checkNotNull(metric, "metric");
        mStartNanos.put(metric, mTicker.read());
    }

    public synchronized void end(@Nonnull final LifecycleProfilerMetrics metric) {
        Preconditions.checkNotNull(metric, "metric");
        final Long startNanos = mStartNanos.remove(metric);
        if (startNanos == null) {
            DLog.warnf("LifecycleProfiler: %s ended without a start", metric);
            return;
        }
        mDurationNanos.put(metric, mTicker.read() - startNanos);
    }

    /**
     * Reports each step that has ended since the last report to every reporter, in milliseconds.
     */
    public synchronized void reportMetric(@Nonnull final List<? extends LifecycleProfilerReporter> reporters) {
        Preconditions.checkNotNull(reporters, "reporters");
        for (final Map.Entry<LifecycleProfilerMetrics, Long> duration : mDurationNanos.entrySet()) {
            final long durationMillis = TimeUnit.NANOSECONDS.toMillis(duration.getValue());
            for (final LifecycleProfilerReporter reporter : reporters) {
                reporter.reportTrace(duration.getKey(), durationMillis);
            }
        }
        mDurationNanos.clear();
    }
}
