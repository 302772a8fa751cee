package com.amazon.avod.playback;

import com.amazon.avod.media.TimeSpan;

/**
 * Told of the events of a playback that a PlaybackStateEventListenerSet hands on.
 */
public interface PlaybackStateEventListener {
    void onStart(PlaybackEventContext playbackEventContext);

    void onStop(PlaybackEventContext playbackEventContext);

    void onResume(PlaybackEventContext playbackEventContext);

    void onPause(PlaybackEventContext playbackEventContext);

    void onSeekStart(TimeSpan startPosition, PlaybackEventContext playbackEventContext);

    void onSeekEnd(PlaybackEventContext playbackEventContext);

    void onRestartSuccess();
}
