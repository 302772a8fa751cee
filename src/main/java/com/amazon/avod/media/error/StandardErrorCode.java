/*
 * Lists the media framework's own failure codes, from network and disk faults to decryption and
 * renderer errors. getName and toReportableString both give the constant's name, and getNumber
 * gives its position, so AD_ERROR is 0 and UNKNOWN_ERROR is 32.
 */
package com.amazon.avod.media.error;

import javax.annotation.Nonnull;

/**
 * The error codes that the media framework reports.
 */
public enum StandardErrorCode implements MediaErrorCode {
    AD_ERROR,
    ANDROID_MEDIAPLAYER_ERROR,
    AUTO_EVAL_CANARY_FAILURE,
    AUTO_EVAL_POOR_PLAYER_PERFORMANCE,
    CDN_ERROR,
    CONTENT_ERROR,
    DATA_CONNECTION_UNAVAILABLE,
    DECRYPTION_FAILURE,
    DECRYPTION_FAILURE_EXPIRED_KEY,
    DECRYPTION_FAILURE_MISSING_KEY,
    DEVICE_REBOOT_REQUIRED,
    DISK_FULL,
    DISK_IO_ERROR,
    DOWNLOAD_PLAYBACK_RESTRICTED_TO_BUFFERED_CONTENT,
    DOWNLOAD_UNKNOWN_ERROR,
    FILE_MISSING,
    IMAGE_VIDEO_PLAYER_ERROR,
    INSUFFICIENT_DISK_SPACE,
    LOW_MEMORY_ERROR,
    MANIFEST_ERROR,
    MEDIA_EJECTED,
    MEDIA_EXCEPTION,
    MEMORY_ACCESS_ERROR,
    NATIVE_PLAYBACK_ERROR,
    NETWORK_ERROR,
    NOT_ENTITLED,
    OVERLAPPING_FRAGMENT,
    PLAYBACK_RENDERER_ERROR,
    PREPARE_FAILED_CACHE_FULL,
    PREPARE_FAILED_LOCK_NOT_HELD,
    SAMPLE_ERROR,
    STREAMING_PLAYBACK_RESTRICTED_TO_BUFFERED_CONTENT,
    UNKNOWN_ERROR;

    @Nonnull
    @Override
    public String getName() {
        return name();
    }

    /**
     * Numbers follow declaration order, so inserting or reordering constants changes the number of
     * every code after the change.
     */
    @Override
    public int getNumber() {
        return ordinal();
    }

    @Nonnull
    @Override
    public String toReportableString() {
        return name();
    }
}
