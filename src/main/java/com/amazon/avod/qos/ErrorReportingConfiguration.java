package com.amazon.avod.qos;

import com.amazon.avod.media.framework.error.MediaException;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Rates how severe a playback error is: 1 is the most severe. An error the playback cannot be
 * tried again after is rated 1; one it can is rated 3.
 */
public class ErrorReportingConfiguration {
    private static final int SEVERITY_FATAL = 1;
    private static final int SEVERITY_RETRIABLE = 3;

    /**
     * @param httpErrorCode the HTTP status of the download that failed, or 0 where none did.
     */
    public int getSeverityFor(@Nonnull final MediaException exception, final boolean isRetriable,
            final int httpErrorCode) {
        Preconditions.checkNotNull(exception, "exception");
        return isRetriable ? SEVERITY_RETRIABLE : SEVERITY_FATAL;
    }
}
