package com.amazon.avod.media.playback.avsync;

/**
 * A clock that tells how far the media has played, such as the position of the audio output.
 */
public interface TimeSource {
    long getCurrentMediaTimeUs();
}
