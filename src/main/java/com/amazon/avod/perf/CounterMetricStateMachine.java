/*
 * Counts how many times a Conditional finishes, adding a fixed increment each time a marker
 * arrives and the conditional evaluates to FINISHED. Any other evaluation leaves the count
 * unchanged and makes onMarker return false. reset clears the count and also resets the
 * conditional, so the next cycle starts from scratch. The class is marked not thread-safe, so
 * markers and resets must come from one thread.
 */
package com.amazon.avod.perf;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Counter metric that is incremented each time its conditional finishes when a marker is received.
 */
@NotThreadSafe
public class CounterMetricStateMachine implements MarkerMetric, CounterMetric {
    /**
     * Used by the two-argument constructor.
     */
    private static final long DEFAULT_INCREMENT = 1;

    /**
     * Type reported in this metric's type list.
     */
    private static final String METRIC_TYPE = "Counter";

    /**
     * Identifies this metric.
     */
    private final String mMetricName;
    private final Conditional mConditional;
    /**
     * Not validated, so zero or negative increments are accepted.
     */
    private final long mIncrementValue;

    /**
     * Shown only through toString in this class.
     */
    private long mCount;

    public CounterMetricStateMachine(@Nonnull final String name,
                                     @Nonnull final Conditional conditional,
                                     final long incrementValue) {
        Preconditions.checkNotNull(name, "name");
        // Uses checkState, so a name such as "a b" or "a,b" fails with IllegalStateException
        // rather than IllegalArgumentException.
        Preconditions.checkState(!name.contains(",") && !name.contains(" "),
                "metric names can not contain commas or spaces");
        mMetricName = name;
        mConditional = Preconditions.checkNotNull(conditional, "conditional");
        mCount = 0;
        mIncrementValue = incrementValue;
    }

    public CounterMetricStateMachine(@Nonnull final String name,
                                     @Nonnull final Conditional conditional) {
        this(name, conditional, DEFAULT_INCREMENT);
    }

    @Override
    public long getIncrementValue() {
        return mIncrementValue;
    }

    @Override
    public boolean onMarker() {
        // evaluate runs once per marker; with an increment of 5, three FINISHED markers give a
        // count of 15.
        switch (mConditional.evaluate()) {
            case FINISHED:
                mCount += mIncrementValue;
                return true;
            default:
                return false;
        }
    }

    @Override
    public void reset() {
        mCount = 0;
        // The conditional is reset along with the count, so a partly advanced condition does not
        // carry into the next cycle.
        mConditional.reset();
    }

    @Override
    @Nonnull
    public String getName() {
        return mMetricName;
    }

    @Override
    @Nonnull
    public ImmutableList<String> getTypeList() {
        // Builds a new single-element list on each call.
        return ImmutableList.of(CounterMetricStateMachine.METRIC_TYPE);
    }

    @Override
    public String toString() {
        return String.format(
                Locale.US,
                "Metric[name=%s, type=%s, count=%s]",
                mMetricName, METRIC_TYPE, mCount);
    }

    @Override
    @Nonnull
    public MetricPriority getPriority() {
        // Always NORMAL for this metric.
        return MetricPriority.NORMAL;
    }
}
