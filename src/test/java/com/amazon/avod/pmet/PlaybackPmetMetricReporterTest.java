/*
 * Checks the log lines that PlaybackPmetMetricReporter writes for its counters and timers, reading
 * them back from Robolectric's ShadowLog. The reporter is a shared singleton, so each test starts
 * by clearing the log. reported() then keeps only the messages that begin with "Counter " or
 * "Timer ", in the order they were logged, and the tests index into that list.
 */
package com.amazon.avod.pmet;

import static org.junit.Assert.assertEquals;

import amazon.android.config.ConfigRegistry;

import com.amazon.avod.media.VideoResolution;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlaybackPmetMetricReporterTest {
    @Before
    public void setUp() {
        // The config registry is initialised with the test application before any reporter call,
        // and the log is cleared so entries from an earlier test cannot shift the indexes used
        // below.
        ConfigRegistry.getInstance().initialize(RuntimeEnvironment.getApplication());
        ShadowLog.clear();
    }

    private static List<String> reported() {
        final List<String> metrics = new ArrayList<>();
        for (final ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("Counter ") || item.msg.startsWith("Timer ")) {
                metrics.add(item.msg);
            }
        }
        return metrics;
    }

    @Test
    public void aLiveManifestBehindTheLastOneCountsAsOldAndAnyOtherAsSameUnderTheLiveContentType() {
        final PlaybackPmetMetricReporter reporter = PlaybackPmetMetricReporter.getInstance();

        // Each call adds one counter: -1 is counted as StaleOldManifest under the LIVE content
        // type, and 0 as StaleSameManifest.
        reporter.reportLivePlaybackStaleManifestErrorEvent(-1, "cdn", "origin", "title");
        reporter.reportLivePlaybackStaleManifestErrorEvent(0, "cdn", "origin", "title");

        final List<String> metrics = reported();
        assertEquals(2, metrics.size());
        assertEquals(true, metrics.get(0).startsWith("Counter Playback:StaleOldManifest "));
        assertEquals(true, metrics.get(0).contains("LIVE"));
        assertEquals(true, metrics.get(1).startsWith("Counter Playback:StaleSameManifest "));
    }

    @Test
    public void aTimerIsNamedByItsMetricAndTheGivenParameterAndPivotedByContentType() {
        PlaybackPmetMetricReporter.getInstance().reportTimerMetric(PlaybackPmetMetric.FRAGMENT_GAINED, "Gain", 2000L,
                ContentTypePivot.VOD, null, null, null);
        PlaybackPmetMetricReporter.getInstance().reportLivePlaybackFragmentQuality(VideoResolution.ResolutionBand.HD,
                null, null, null);

        final List<String> metrics = reported();
        // The timer's name joins the metric, FRAGMENT_GAINED written as FragmentGained, with the
        // given "Gain"; the pivots follow in brackets, and the 2000 value is printed in
        // milliseconds.
        assertEquals("Timer Playback:FragmentGained:Gain [Counter, ContentType:VOD] 2000 ms", metrics.get(0));
        assertEquals(true, metrics.get(1).startsWith("Counter Playback:FragmentQuality:HD "));
    }
}
