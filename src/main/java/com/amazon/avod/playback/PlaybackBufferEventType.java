package com.amazon.avod.playback;

/**
 * Why playback buffers: the first load of content, or a stall while playing.
 */
public enum PlaybackBufferEventType {
    INITIAL_LOADING,
    UNEXPECTED
}
