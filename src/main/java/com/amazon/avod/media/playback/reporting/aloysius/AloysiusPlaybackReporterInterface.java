package com.amazon.avod.media.playback.reporting.aloysius;

/**
 * Reports what happens in one playback (its start, stalls, pauses, seeks and end) as media events.
 */
public interface AloysiusPlaybackReporterInterface {
}
