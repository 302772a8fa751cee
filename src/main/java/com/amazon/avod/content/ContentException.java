package com.amazon.avod.content;

import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.error.StandardErrorCode;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.framework.error.MediaInternalErrorCode;
import com.google.common.base.Preconditions;

import java.net.URL;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A failure to get or read content (manifests, fragments, playback resources). Where it comes from a failed
 * download it carries the HTTP status and the failover source the server named, which the failover rules read.
 */
public class ContentException extends MediaException {
    private static final long serialVersionUID = 1L;

    /**
     * What went wrong, and the code it is reported as.
     */
    public enum ContentError implements MediaInternalErrorCode {
        CANNOT_WRITE_ADAPTED_SAMPLE(StandardErrorCode.SAMPLE_ERROR),
        CDN_ERROR(StandardErrorCode.CDN_ERROR),
        DATA_CONNECTION_UNAVAILABLE_ERROR(StandardErrorCode.DATA_CONNECTION_UNAVAILABLE),
        DISK_ERROR(StandardErrorCode.DISK_IO_ERROR),
        DISK_FULL(StandardErrorCode.DISK_FULL),
        ERROR_LOADING_NATIVE_LIBRARIES(StandardErrorCode.NATIVE_PLAYBACK_ERROR),
        FAILED_TO_PARSE_MANIFEST(StandardErrorCode.MANIFEST_ERROR),
        FILE_MISSING(StandardErrorCode.FILE_MISSING),
        INVALID_BASE64_DATA(StandardErrorCode.CONTENT_ERROR),
        INVALID_CONTENT_LENGTH(StandardErrorCode.CONTENT_ERROR),
        LICENSE_MISSING(StandardErrorCode.NOT_ENTITLED),
        LIVE_SLOW_MANIFEST(StandardErrorCode.MANIFEST_ERROR),
        LIVE_STALE_MANIFEST(StandardErrorCode.MANIFEST_ERROR),
        LOW_MEMORY_ERROR(StandardErrorCode.LOW_MEMORY_ERROR),
        MALFORMED_MANIFEST(StandardErrorCode.MANIFEST_ERROR),
        MISSING_PLAYBACK_ENVELOPE(StandardErrorCode.NOT_ENTITLED),
        NETWORK_ERROR(StandardErrorCode.NETWORK_ERROR),
        SAMPLE_TOO_LARGE(StandardErrorCode.SAMPLE_ERROR),
        SERVICE_CALL_LOAD_SHED(StandardErrorCode.NETWORK_ERROR),
        SERVICE_ERROR(StandardErrorCode.CONTENT_ERROR),
        TEMPORARILY_UNAVAILABLE(StandardErrorCode.CONTENT_ERROR),
        UNKNOWN_AUDIO_TRACK(StandardErrorCode.CONTENT_ERROR),
        UNKNOWN_ERROR(StandardErrorCode.UNKNOWN_ERROR),
        VIDEOSTREAM_BOUNDARY_NOT_IN_RANGE(StandardErrorCode.CONTENT_ERROR);

        private final MediaErrorCode mExternalCode;

        ContentError(@Nonnull final MediaErrorCode externalCode) {
            mExternalCode = externalCode;
        }

        @Nonnull
        @Override
        public MediaErrorCode getExternalCode() {
            return mExternalCode;
        }

        /**
         * @return the error as it goes into logs and reports.
         */
        @Nonnull
        @Override
        public String toReportableString() {
            return name();
        }
    }

    private final int mStatusCode;
    private final String mFailoverSource;

    /**
     * A failure with a message but no known error: reported as UNKNOWN_ERROR.
     */
    public ContentException(@Nullable final String message) {
        this(ContentError.UNKNOWN_ERROR, message);
    }

    public ContentException(@Nonnull final ContentError error) {
        this(error, error.name());
    }

    public ContentException(@Nonnull final ContentError error, @Nullable final String message) {
        this(error, message, null);
    }

    public ContentException(@Nonnull final ContentError error, @Nullable final Throwable cause) {
        this(error, cause == null ? error.name() : cause.getMessage(), cause);
    }

    public ContentException(@Nonnull final ContentError error, @Nullable final String message,
            @Nullable final Throwable cause) {
        this(error, message, cause, null, -1, null);
    }

    /**
     * @param statusCode the HTTP status of the failed download, or -1.
     * @param failoverSource the source the server named for failover (a response header), or null.
     */
    public ContentException(@Nonnull final ContentError error, @Nullable final String message,
            @Nullable final Throwable cause, @Nullable final URL url, final int statusCode,
            @Nullable final String failoverSource) {
        super(Preconditions.checkNotNull(error, "error"), message, cause, url);
        mStatusCode = statusCode;
        mFailoverSource = failoverSource;
    }

    @Nonnull
    @Override
    public ContentError getErrorCode() {
        return (ContentError) super.getErrorCode();
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    @Nullable
    public String getFailoverSource() {
        return mFailoverSource;
    }
}
