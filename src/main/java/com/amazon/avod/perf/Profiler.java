package com.amazon.avod.perf;

import android.os.SystemClock;
import android.os.Trace;

import com.amazon.avod.metrics.pmet.EnumeratedCounterMetricTemplate;
import com.amazon.avod.metrics.pmet.MetricParameter;
import com.amazon.avod.metrics.pmet.internal.ValidatedCounterMetric;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Traces sections of work and reports counters. Traces go to the platform trace and, when they end, to the log
 * with their duration; counters go to the log.
 */
public final class Profiler {
    /**
     * How important a trace is; traces below the minimum level are not recorded.
     */
    public enum TraceLevel {
        VERBOSE,
        DEBUG,
        INFO,
        CRITICAL
    }

    private static final TraceLevel MINIMUM_TRACE_LEVEL = TraceLevel.INFO;

    private Profiler() {
    }

    /**
     * @return the key that ends this trace, or null where the level is below the minimum.
     */
    @Nullable
    public static TraceKey beginTrace(@Nonnull final TraceLevel level, @Nonnull final String format,
            final Object... args) {
        if (level.compareTo(MINIMUM_TRACE_LEVEL) < 0) {
            return null;
        }
        final String name = args == null || args.length == 0 ? format : String.format(Locale.US, format, args);
        Trace.beginSection(name.length() > 127 ? name.substring(0, 127) : name);
        return new TraceKey(name, SystemClock.elapsedRealtimeNanos());
    }

    public static void endTrace(@Nullable final TraceKey traceKey) {
        if (traceKey == null) {
            return;
        }
        Trace.endSection();
        DLog.devf("Trace %s took %d ms", traceKey.getName(),
                TimeUnit.NANOSECONDS.toMillis(SystemClock.elapsedRealtimeNanos() - traceKey.getStartNanos()));
    }

    public static void reportCounterMetric(@Nonnull final CounterMetric metric) {
        Preconditions.checkNotNull(metric, "metric");
        DLog.devf("Counter %s %s +%d", metric.getName(), metric.getTypeList(), metric.getIncrementValue());
    }

    public static void reportCounterFromValidatedCounterMetric(@Nonnull final ValidatedCounterMetric metric) {
        reportCounterMetric(metric);
    }

    /**
     * Reports a counter whose template takes no parameters, as a plain count.
     */
    public static void reportCounterWithoutParameters(@Nonnull final EnumeratedCounterMetricTemplate template) {
        reportCounterMetric(template.format(ImmutableList.<MetricParameter>of(),
                ImmutableList.of(ImmutableList.<MetricParameter>of())));
    }

    /**
     * Reports a counter named with the given parameters, as a plain count.
     */
    public static void reportCounterWithNameParameters(@Nonnull final EnumeratedCounterMetricTemplate template,
            @Nonnull final ImmutableList<? extends MetricParameter> nameParameters) {
        reportCounterMetric(template.format(ImmutableList.<MetricParameter>copyOf(nameParameters),
                ImmutableList.of(ImmutableList.<MetricParameter>of())));
    }

    /**
     * Reports a counter named with the given parameters, under each list of value parameters.
     */
    public static void reportCounterWithParameters(@Nonnull final EnumeratedCounterMetricTemplate template,
            @Nonnull final ImmutableList<MetricParameter> nameParameters,
            @Nonnull final ImmutableList<List<? extends MetricParameter>> valueParameters) {
        final ImmutableList.Builder<ImmutableList<MetricParameter>> values = ImmutableList.builder();
        for (final List<? extends MetricParameter> value : valueParameters) {
            values.add(ImmutableList.<MetricParameter>copyOf(value));
        }
        reportCounterMetric(template.format(nameParameters, values.build()));
    }

    /**
     * Reports a counter named with the given parameters, under each list of value parameters, by the given amount.
     */
    public static void reportCounterWithParameters(@Nonnull final EnumeratedCounterMetricTemplate template,
            @Nonnull final ImmutableList<MetricParameter> nameParameters,
            @Nonnull final ImmutableList<List<? extends MetricParameter>> valueParameters, final long incrementValue) {
        final ImmutableList.Builder<ImmutableList<MetricParameter>> values = ImmutableList.builder();
        for (final List<? extends MetricParameter> value : valueParameters) {
            values.add(ImmutableList.<MetricParameter>copyOf(value));
        }
        reportCounterMetric(new ValidatedCounterMetric(template.format(nameParameters, values.build()), incrementValue));
    }

    /**
     * Reports a counter whose name takes no parameters, under each list of value parameters.
     */
    public static void reportCounterWithValueParameters(@Nonnull final EnumeratedCounterMetricTemplate template,
            @Nonnull final ImmutableList<List<? extends MetricParameter>> valueParameters) {
        reportCounterWithParameters(template, ImmutableList.<MetricParameter>of(), valueParameters);
    }

    /**
     * Reports a counter whose name takes no parameters, under each list of value parameters, by the given amount.
     */
    public static void reportCounterWithValueParameters(@Nonnull final EnumeratedCounterMetricTemplate template,
            @Nonnull final ImmutableList<List<? extends MetricParameter>> valueParameters, final long incrementValue) {
        reportCounterWithParameters(template, ImmutableList.<MetricParameter>of(), valueParameters, incrementValue);
    }

    public static void reportTimerMetric(@Nonnull final DurationMetric metric) {
        Preconditions.checkNotNull(metric, "metric");
        DLog.devf("Timer %s %s %d ms", metric.getName(), metric.getTypeList(), metric.getDurationMillis());
    }

    /**
     * Records that a marker was reached.
     */
    public static void trigger(@Nonnull final String marker) {
        Preconditions.checkNotNull(marker, "marker");
        DLog.devf("Marker %s", marker);
    }

    public static void incrementCounter(@Nonnull final String name) {
        reportCounterMetric(new SimpleCounterMetric(name, ImmutableList.of("Counter")));
    }
}
