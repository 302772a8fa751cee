/*
 * Checks that MediaClock advances from its start time as the Robolectric system clock moves, holds
 * still once paused, and reports a time source's value once one is set. Media times are in
 * microseconds while the shadow clock is advanced in milliseconds, so 500 ms adds 500,000 µs.
 */
package com.amazon.avod.media.playback.avsync;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MediaClockTest {
    @Test
    public void runsFromItsStartTimeUntilPausedThenFollowsItsTimeSource() {
        final MediaClock clock = new MediaClock();
        clock.start(1_000_000L);
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertEquals(1_500_000L, clock.getCurrentMediaTimeUs());

        // pause returns the media time at the moment of pausing.
        assertEquals(1_500_000L, clock.pause());
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertEquals(1_500_000L, clock.getCurrentMediaTimeUs());

        // The source is set while the clock is paused, and the reported time jumps to its
        // 7,000,000 instead of staying at 1,500,000.
        clock.setTimeSource(() -> 7_000_000L);
        assertEquals(7_000_000L, clock.getCurrentMediaTimeUs());
    }
}
