package com.amazon.avod.playback;

/**
 * Told how much content is buffered ahead of the play head as it changes.
 */
public interface PlaybackTimeDataEventListener {
    void onTimeDataChange(long bufferedDurationMillis);
}
