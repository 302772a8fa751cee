package com.amazon.avod.pmet;

import com.amazon.avod.metrics.pmet.MetricParameter;

import javax.annotation.Nonnull;

/**
 * The kind of store a playback's content was read from, as it is reported.
 */
public enum ContentStoreType implements MetricParameter {
    /**
     * Fragments fetched on demand and held in memory only while they are read.
     */
    MEMORY;

    @Nonnull
    @Override
    public String toReportableString() {
        return name();
    }
}
