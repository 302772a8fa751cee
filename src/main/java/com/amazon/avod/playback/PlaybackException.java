/*
 * Extends the media framework's exception with internal playback error codes and an optional
 * restart position. Each error code maps to the external standard code it is reported under. The
 * constructors chain: the message-only form falls back to the fatal internal code, the restart
 * form sets its position after the two-argument form, and the wrapping form keeps the lower
 * layer's code and message.
 */
package com.amazon.avod.playback;

import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.error.StandardErrorCode;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.framework.error.MediaInternalErrorCode;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A failure of the player: of the renderer, or of playback itself.
 */
public class PlaybackException extends MediaException {
    /**
     * Declared because the class is serializable through Throwable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Where playback goes on after the failure, in microseconds, or -1 where the failure names no position.
     */
    private long mRestartPositionUs = -1;

    /**
     * What went wrong, and the code it is reported as.
     */
    public enum PlaybackError implements MediaInternalErrorCode {
        CONTENT_BUFFERING_NO_DATA_CONNECTION(StandardErrorCode.DATA_CONNECTION_UNAVAILABLE),
        CORRUPT_FRAGMENT_ERROR(StandardErrorCode.CONTENT_ERROR),
        DOWNLOAD_CONTENT_BUFFERING_CONNECTION_RESTRICTED(StandardErrorCode.DOWNLOAD_PLAYBACK_RESTRICTED_TO_BUFFERED_CONTENT),
        INTERNAL_FATAL_ERROR(StandardErrorCode.MEDIA_EXCEPTION),
        PLAYBACK_CONTENT_BUFFERING_CONNECTION_RESTRICTED(StandardErrorCode.STREAMING_PLAYBACK_RESTRICTED_TO_BUFFERED_CONTENT),
        /**
         * Many constants share PLAYBACK_RENDERER_ERROR as their external code, so only the enum
         * name, which toReportableString returns, tells these renderer failures apart in reports.
         */
        RENDERER_AUDIOTRACK_DIED_RESTART_PLAYER(StandardErrorCode.PLAYBACK_RENDERER_ERROR),
        RENDERER_CONFIGURE_WITH_INVALID_SURFACE(StandardErrorCode.PLAYBACK_RENDERER_ERROR),
        RENDERER_DECODER_STALLED(StandardErrorCode.PLAYBACK_RENDERER_ERROR),
        RENDERER_DECRYPTION_FAILURE_EXPIRED_KEY(StandardErrorCode.DECRYPTION_FAILURE_EXPIRED_KEY),
        RENDERER_DECRYPTION_FAILURE_MISSING_KEY(StandardErrorCode.DECRYPTION_FAILURE_MISSING_KEY),
        RENDERER_INITIALIZE_FAILED(StandardErrorCode.PLAYBACK_RENDERER_ERROR),
        RENDERER_INITIALIZE_FAILED_CODEC_CONFIG(StandardErrorCode.PLAYBACK_RENDERER_ERROR),
        RENDERER_INITIALIZE_INVALID_SURFACE(StandardErrorCode.PLAYBACK_RENDERER_ERROR),
        RENDERER_INITIALIZE_NULL_SURFACE(StandardErrorCode.PLAYBACK_RENDERER_ERROR),
        RENDERER_INITIALIZE_TIMEOUT(StandardErrorCode.PLAYBACK_RENDERER_ERROR),
        RENDERER_VIDEO_SURFACE_RECREATED(StandardErrorCode.PLAYBACK_RENDERER_ERROR),
        UNHANDLED_SHUTDOWN_ACTION(StandardErrorCode.MEDIA_EXCEPTION);

        private final MediaErrorCode mExternalCode;

        /**
         * The external code is stored without a null check; every constant above passes a non-null
         * StandardErrorCode.
         */
        PlaybackError(@Nonnull final MediaErrorCode externalCode) {
            mExternalCode = externalCode;
        }

        @Nonnull
        @Override
        public MediaErrorCode getExternalCode() {
            return mExternalCode;
        }

        @Nonnull
        @Override
        public String toReportableString() {
            // Reports the constant's own name, e.g. RENDERER_DECODER_STALLED, not the name of its
            // external code.
            return name();
        }
    }

    public PlaybackException(@Nonnull final MediaInternalErrorCode error, @Nullable final String message) {
        // The cause is null, and mRestartPositionUs keeps its initial -1, as it does in the
        // constructor that takes a cause.
        super(error, message, null);
    }

    public PlaybackException(@Nonnull final MediaInternalErrorCode error, @Nullable final String message,
            @Nullable final Throwable cause) {
        super(error, message, cause);
    }

    /**
     * A failure after which playback goes on from {@code restartPositionUs}, in microseconds.
     */
    public PlaybackException(@Nonnull final MediaInternalErrorCode error, @Nullable final String message,
            final long restartPositionUs) {
        this(error, message);
        // The -1 field initializer has already run inside the chained constructor, so this
        // assignment is what leaves the given position; e.g. passing 5000000 stores a restart at 5
        // seconds.
        mRestartPositionUs = restartPositionUs;
    }

    /**
     * A fatal failure with no more precise code.
     */
    public PlaybackException(@Nullable final String message) {
        // A failure given only a message is classed as INTERNAL_FATAL_ERROR, which is reported
        // externally as MEDIA_EXCEPTION.
        this(PlaybackError.INTERNAL_FATAL_ERROR, message);
    }

    /**
     * Carries on the failure of a lower layer under that layer's code.
     */
    public PlaybackException(@Nonnull final MediaException cause) {
        // The wrapped exception's code and message pass through unchanged, and the exception
        // itself becomes the cause. A null argument throws NullPointerException before the
        // superclass is called, and the restart position stays -1.
        super(cause.getErrorCode(), cause.getMessage(), cause);
    }
}
