package com.amazon.avod.media.playback.support;

/**
 * Why a renderer scheme can or can't play on the device.
 */
public enum AvailabilityCode {
    AVAILABLE,
    AUDIO_CODEC_UNSUPPORTED,
    VIDEO_AVC_CODEC_UNSUPPORTED,
    DRM_SCHEME_UNSUPPORTED,
    HDCP_INSUFFICIENT_SECURITY_LEVEL
}
