package com.amazon.avod.media.error;

import javax.annotation.Nonnull;

/**
 * An error code that the media framework reports to its callers.
 */
public interface MediaErrorCode {
    @Nonnull
    String getName();

    /**
     * @return the code's number within its group of codes.
     */
    int getNumber();

    /**
     * @return the code as it goes into reports.
     */
    @Nonnull
    String toReportableString();
}
