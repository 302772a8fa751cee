/*
 * Passes a counter metric to the static Profiler after checking it is not null, so a null fails
 * here with a named message.
 */
package com.amazon.avod.pmet;

import com.amazon.avod.perf.CounterMetric;
import com.amazon.avod.perf.Profiler;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Reports a playback's performance metrics through the profiler.
 */
public class PMETEventReporter {
    public void reportCounterMetric(@Nonnull final CounterMetric counterMetric) {
        // checkNotNull returns its argument, so the same object is passed on.
        Profiler.reportCounterMetric(Preconditions.checkNotNull(counterMetric, "counterMetric"));
    }
}
