package com.amazon.avod.content.image;

/**
 * Why the trickplay image downloads of a stream were given up.
 */
public enum LiveTrickplayCancellationCause {
    MULTIPERIOD_MANIFEST,
    NO_QUALITY_LEVELS,
    NO_FINEST_QUALITY_LEVEL,
    QUALITY_LEVEL_UNINITIALIZED,
    NULL_OR_EMPTY_URL,
    ZERO_IMAGE_DURATION,
    THUMBNAIL_DOWNLOAD_FAILURE_THRESHOLD_EXCEEDED
}
