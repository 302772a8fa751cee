/*
 * Defines the download metrics as enum constants that each pair a name template with value
 * templates. format renders the name from name parameters and the values from value parameter
 * lists, and tags the result with the DOWNLOADS component. Constants built with only a name share
 * the default Location and Quality value templates. OPERATION takes a Cause as its name parameter,
 * and DOWNLOAD_PLAYBACK adds a Connectivity value ahead of Location and Quality. The nested enums
 * supply reportable strings for use as parameters.
 */
package com.amazon.avod.metrics.pmet;

import com.amazon.avod.media.MediaQuality;
import com.amazon.avod.metrics.pmet.internal.MetricNameTemplate;
import com.amazon.avod.metrics.pmet.internal.MetricValueTemplates;
import com.amazon.avod.metrics.pmet.internal.ValidatedCounterMetric;
import com.amazon.avod.userdownload.UserDownloadLocation;
import com.amazon.avod.userdownload.reporting.Cause;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * Enumerates the possible metrics that can be reported and keeps their names and values as strongly typed as possible.
 */
public enum PlaybackDownloadMetrics implements EnumeratedCounterMetricTemplate {
    /**
     * Total number of downloads that have reached the 'Ready To Watch' state.
     */
    READY_TO_WATCH(new MetricNameTemplate("PlaybackDownload:ReadyToWatch")),

    /**
     * Persisting download data failed.
     */
    PERSISTENCE_FAILED(new MetricNameTemplate("PlaybackDownload:PersistenceFailed")),

    /**
     * An assert failed within the download system.
     */
    ASSERT_FAILED(new MetricNameTemplate("PlaybackDownload:AssertFailed")),

    /**
     * A download operation, named by its {@link Cause}.
     */
    OPERATION(new MetricNameTemplate("PlaybackDownload:Operation:", ImmutableList.<Class<? extends MetricParameter>>of(Cause.class)),
            addDownloadDefaults(MetricValueTemplates.defaultBuilder())),

    /**
     * Playback of downloaded content, reported with the client's connectivity.
     */
    DOWNLOAD_PLAYBACK(new MetricNameTemplate("PlaybackDownload:Playback"),
            addDownloadDefaults(MetricValueTemplates.defaultBuilder().add("Connectivity:", ClientMode.class)));

    /**
     * Appends Location then Quality to whatever the builder already holds, so callers can add
     * their own entries first, as DOWNLOAD_PLAYBACK does with Connectivity.
     */
    private static MetricValueTemplates addDownloadDefaults(final MetricValueTemplates.Builder builder) {
        return builder
                .add("Location:", UserDownloadLocation.class)
                .add("Quality:", MediaQuality.class)
                .build();
    }

    /**
     * Instance field, so each constant builds its own copy. Field initializers run before
     * constructor bodies, which lets the one-argument constructor read it as already set.
     */
    private final MetricValueTemplates METRIC_VALUE_TEMPLATES = addDownloadDefaults(MetricValueTemplates.defaultBuilder());

    private final MetricNameTemplate mNameTemplate;
    private final MetricValueTemplates mValueTemplates;

    /**
     * Used by constants that declare no value templates; they get the Location and Quality
     * defaults.
     */
    private PlaybackDownloadMetrics(final MetricNameTemplate nameTemplate) {
        mNameTemplate = Preconditions.checkNotNull(nameTemplate, "nameTemplate");
        mValueTemplates = METRIC_VALUE_TEMPLATES;
    }

    /**
     * Used when a constant supplies its own value templates; null is rejected with the parameter
     * name as message.
     */
    private PlaybackDownloadMetrics(final MetricNameTemplate nameTemplate, final MetricValueTemplates valueTemplates) {
        mNameTemplate = Preconditions.checkNotNull(nameTemplate, "nameTemplate");
        mValueTemplates = Preconditions.checkNotNull(valueTemplates, "valueTemplates");
    }

    @Override
    public ValidatedCounterMetric format(final ImmutableList<MetricParameter> nameParameters, final ImmutableList<ImmutableList<MetricParameter>> valueParameters) {
        // Name and value rendering are delegated to the two templates, so any parameter type or
        // count check happens inside their format methods.
        return new ValidatedCounterMetric(mNameTemplate.format(nameParameters), mValueTemplates.format(valueParameters),
                DownloadMetricComponent.DOWNLOADS);
    }

    /**
     * Each constant reports a fixed string; for example NO_ERRORS reports "NoErrors" and
     * ENCOUNTERED_BY_DESIGN_ERRORS reports "WithByDesignErrors".
     */
    public enum ErrorStatusResult implements MetricParameter {
        NO_ERRORS("NoErrors"),
        ENCOUNTERED_UNEXPECTED_ERRORS("WithUnexpectedErrors"),
        ENCOUNTERED_UNEXPECTED_AND_BY_DESIGN_ERRORS("WithUnexpectedAndByDesignErrors"),
        ENCOUNTERED_BY_DESIGN_ERRORS("WithByDesignErrors");

        private final String mReportableName;

        ErrorStatusResult(final String reportableName) {
            mReportableName = reportableName;
        }

        @Override
        @Nonnull
        public String toReportableString() {
            return mReportableName;
        }
    }

    /**
     * Matches the ClientMode class registered under "Connectivity:" for DOWNLOAD_PLAYBACK; ONLINE
     * reports "Online" and OFFLINE reports "Offline".
     */
    public enum ClientMode implements MetricParameter {
        ONLINE("Online"),
        OFFLINE("Offline");

        private final String mReportableName;

        ClientMode(final String reportableName) {
            mReportableName = reportableName;
        }

        @Override
        @Nonnull
        public String toReportableString() {
            return mReportableName;
        }
    }
}
