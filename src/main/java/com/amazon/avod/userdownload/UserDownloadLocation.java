/*
 * Names the two places a download can be stored; as a metric parameter, each reports its constant
 * name, such as SD_CARD.
 */
package com.amazon.avod.userdownload;

import com.amazon.avod.metrics.pmet.MetricParameter;

import javax.annotation.Nonnull;

/**
 * Where a user's download is stored.
 */
public enum UserDownloadLocation implements MetricParameter {
    INTERNAL_STORAGE,
    SD_CARD;

    @Nonnull
    @Override
    public String toReportableString() {
        return name();
    }
}
