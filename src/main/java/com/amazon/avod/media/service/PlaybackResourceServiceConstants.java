package com.amazon.avod.media.service;

/**
 * Values of the playback resource service's request parameters.
 */
public final class PlaybackResourceServiceConstants {
    private PlaybackResourceServiceConstants() {
    }

    /**
     * High dynamic range formats a device can play.
     */
    public enum HdrFormat {
        None,
        Hdr10,
        DolbyVision
    }

    public enum VideoFrameRate {
        Standard,
        High
    }

    public enum VideoQuality {
        SD,
        HD,
        UHD
    }
}
