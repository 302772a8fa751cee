/*
 * Checks when PlaybackPerformanceReporter, using the default PlaybackPerformanceConfig, turns
 * low-performance samples into PlaybackPerformanceEvents. A subscriber on the event transport
 * records the severity of each event posted. One severe sample is reported at once. Smaller
 * samples are summed over a window and reported once it has run, with no repeat for a sample just
 * after.
 */
package com.amazon.avod.playback.player;

import static org.junit.Assert.assertEquals;

import amazon.android.config.ConfigRegistry;

import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.playback.support.RendererPerformanceData;
import com.amazon.avod.playback.PlaybackPerformanceReport.PlaybackPerformanceSeverity;
import com.amazon.avod.playback.event.playback.PlaybackPerformanceEvent;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaybackPerformanceReporterTest {
    /**
     * Severities, in the order they were posted.
     */
    private final List<PlaybackPerformanceSeverity> mReported = new ArrayList<>();
    private PlaybackPerformanceReporter mReporter;

    @Before
    public void setUp() {
        ConfigRegistry.getInstance().initialize(RuntimeEnvironment.getApplication());
        final PlaybackEventTransport transport = new PlaybackEventTransport(new EventBus());
        transport.registerEventBusHandler(new Object() {
            @Subscribe
            public void onPerformance(final PlaybackPerformanceEvent event) {
                mReported.add(event.getReport().getSeverity());
            }
        });
        mReporter = new PlaybackPerformanceReporter(new PlaybackPerformanceConfig(), transport);
    }

    private static RendererPerformanceData sourceDrops(final int drops) {
        // Only the first count is set; the other six are zero.
        return new RendererPerformanceData(drops, 0, 0, 0, 0, 0, 0);
    }

    @Test
    public void aSingleSevereSampleIsReportedAtOnceAsCritical() {
        // 50 drops in a single sample at 1 s are enough to report CRITICAL at once.
        mReporter.onLowPerformanceReported(sourceDrops(50), TimeSpan.fromSeconds(1));
        assertEquals(List.of(PlaybackPerformanceSeverity.CRITICAL), mReported);
    }

    @Test
    public void samplesAddUpOverTheWindowAndAreReportedOnceItHasRun() {
        mReporter.onLowPerformanceReported(sourceDrops(6), TimeSpan.fromSeconds(0));
        mReporter.onLowPerformanceReported(sourceDrops(6), TimeSpan.fromSeconds(10));
        // 12 drops over the first 10 s report nothing yet.
        assertEquals(List.of(), mReported);

        mReporter.onLowPerformanceReported(sourceDrops(10), TimeSpan.fromSeconds(56));
        // The sample at 56 s comes once the window has run, so the summed drops are reported as
        // MAJOR.
        assertEquals(List.of(PlaybackPerformanceSeverity.MAJOR), mReported);

        mReporter.onLowPerformanceReported(sourceDrops(6), TimeSpan.fromSeconds(57));
        // A sample one second later brings no second event.
        assertEquals(List.of(PlaybackPerformanceSeverity.MAJOR), mReported);
    }
}
