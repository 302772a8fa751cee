package com.amazon.avod.media.playback.support;

/**
 * How a device supports playback, as its capability detector reports it.
 */
public enum PlaybackSupportInfo {
    SUPPORTED_HARDWARE
}
