package com.amazon.avod.playback.sampling;

/**
 * The kind of media sample a track carries to the renderer.
 */
public enum SampleType {
    AUDIO_SAMPLE,
    VIDEO_SAMPLE
}
