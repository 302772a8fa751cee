package com.amazon.avod.media.error;

import com.amazon.avod.metrics.pmet.MetricParameter;

import javax.annotation.Nonnull;

/**
 * An error code that the media framework reports to its callers.
 */
public interface MediaErrorCode extends MetricParameter {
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
