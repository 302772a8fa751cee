/*
 * Checks LifecycleProfiler with a fake ticker whose time the test moves by hand. An ended step is
 * reported once, with its duration in milliseconds. A step ended without a start is not reported,
 * and a second report call passes nothing more.
 */
package com.amazon.avod.playback;

import static org.junit.Assert.assertEquals;

import com.amazon.avod.pmet.LifecycleProfilerMetrics;
import com.google.common.base.Ticker;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifecycleProfilerTest {
    /**
     * Fake clock in nanoseconds, read by the ticker; it starts at zero.
     */
    private long mNowNanos;
    private final LifecycleProfiler mProfiler = new LifecycleProfiler(new Ticker() {
        @Override
        public long read() {
            return mNowNanos;
        }
    });

    @Test
    public void anEndedStepIsReportedOnceToEachReporterAndAStepWithoutAStartNever() {
        final List<String> first = new ArrayList<>();
        final List<String> second = new ArrayList<>();
        final LifecycleProfilerReporter firstReporter = (metric, millis) -> first.add(metric + "=" + millis);
        final LifecycleProfilerReporter secondReporter = (metric, millis) -> second.add(metric + "=" + millis);

        mProfiler.start(LifecycleProfilerMetrics.FETCH_PLAYBACK_RESOURCES);
        // 250 ms pass between start and end, which is reported as 250.
        mNowNanos += TimeUnit.MILLISECONDS.toNanos(250);
        mProfiler.end(LifecycleProfilerMetrics.FETCH_PLAYBACK_RESOURCES);
        // DAG_PREPARE never started, so this end has nothing to measure.
        mProfiler.end(LifecycleProfilerMetrics.DAG_PREPARE);
        mProfiler.reportMetric(ImmutableList.of(firstReporter, secondReporter));
        // The step was already reported, so this call adds nothing to the first list.
        mProfiler.reportMetric(ImmutableList.of(firstReporter));

        assertEquals(ImmutableList.of("FETCH_PLAYBACK_RESOURCES=250"), first);
        assertEquals(ImmutableList.of("FETCH_PLAYBACK_RESOURCES=250"), second);
    }
}
