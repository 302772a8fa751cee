/*
 * Enumerates the errors reported while resolving fragment URLs and turns each one into a
 * ReportableString. Each ReportableString gets the metric's name, the set of every constant's
 * name, and "Unknown".
 */
package com.amazon.avod.smoothstream.dash;

import com.amazon.avod.metrics.pmet.util.ReportableString;
import com.google.common.collect.ImmutableSet;

import javax.annotation.Nonnull;

/**
 * The errors met while resolving a fragment URL against the manifest's base URLs, as reported.
 */
public enum FragmentURLResolutionPmetMetrics {
    FRAGMENT_URL_HIERARCHICAL_PARSING_ERROR;

    /**
     * Built once when the class loads, from values(), so a constant added to the enum is included
     * automatically.
     */
    private static final ImmutableSet<String> NAMES;

    static {
        final ImmutableSet.Builder<String> names = ImmutableSet.builder();
        for (final FragmentURLResolutionPmetMetrics metric : values()) {
            names.add(metric.name());
        }
        NAMES = names.build();
    }

    @Nonnull
    public static ReportableString toReportableString(@Nonnull final FragmentURLResolutionPmetMetrics metric) {
        return new ReportableString(metric.name(), NAMES, "Unknown");
    }
}
