/*
 * Defines five counters for session id retrieval. Each counter builds its name from its own prefix
 * plus one RetrieverType parameter, and reports under a single shared source. The RetrieverType
 * values are the only parameter type the name template accepts.
 */
package com.amazon.avod.session;

import com.amazon.avod.metrics.pmet.EnumeratedCounterMetricTemplate;
import com.amazon.avod.metrics.pmet.MetricParameter;
import com.amazon.avod.metrics.pmet.MetricSource;
import com.amazon.avod.metrics.pmet.internal.MetricNameTemplate;
import com.amazon.avod.metrics.pmet.internal.ValidatedCounterMetric;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * Counters of session id retrieval, each named by the kind of retriever.
 */
public enum SessionIdMetrics implements EnumeratedCounterMetricTemplate {
    SESSION_ID_RETRIEVAL_STARTED("SessionId:Retrieval:Started:"),
    SESSION_ID_RETRIEVAL_SUCCESS("SessionId:Retrieval:Success:"),
    SESSION_ID_RETRIEVAL_FAILURE("SessionId:Retrieval:Failure:"),
    SESSION_ID_CHANGED("SessionId:Changed:"),
    SESSION_ID_NOT_CHANGED("SessionId:NotChanged:");

    /**
     * The kinds of session retriever.
     */
    public enum RetrieverType implements MetricParameter {
        NO_OP,
        SERVICE;

        @Nonnull
        @Override
        public String toReportableString() {
            // Reports the constant's name exactly as written, such as "NO_OP" or "SERVICE".
            return name();
        }
    }

    /**
     * Every counter in this enum reports under the source "SESSION".
     */
    private static final MetricSource SOURCE = () -> "SESSION";

    private final MetricNameTemplate mNameTemplate;

    SessionIdMetrics(@Nonnull final String namePrefix) {
        // The template takes exactly one parameter, and it must be a RetrieverType. This keeps the
        // counters of each retriever kind apart.
        mNameTemplate = new MetricNameTemplate(namePrefix,
                ImmutableList.<Class<? extends MetricParameter>>of(RetrieverType.class));
    }

    @Nonnull
    @Override
    public ValidatedCounterMetric format(@Nonnull final ImmutableList<MetricParameter> nameParameters,
            @Nonnull final ImmutableList<ImmutableList<MetricParameter>> valueParameters) {
        // The value parameters are ignored. Only the formatted name, the COUNTER_ONLY setting from
        // the interface and the shared source go into the metric.
        return new ValidatedCounterMetric(mNameTemplate.format(nameParameters), COUNTER_ONLY, SOURCE);
    }
}
