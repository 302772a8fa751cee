/*
 * Builds a metric name by checking the given parameters against the declared kinds, position by
 * position, and then appending each parameter's reportable string to the prefix. A template built
 * with the prefix alone declares no kinds, so it accepts only an empty list and its name is the
 * prefix itself.
 */
package com.amazon.avod.metrics.pmet.internal;

import com.amazon.avod.metrics.pmet.MetricParameter;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * A metric name: a fixed prefix followed by one parameter of each declared kind, in order.
 */
public class MetricNameTemplate {
    private final String mPrefix;
    /**
     * Holds the kinds in order, and its size is the exact number of parameters that format
     * accepts.
     */
    private final ImmutableList<Class<? extends MetricParameter>> mParameterClasses;

    public MetricNameTemplate(@Nonnull final String prefix) {
        this(prefix, ImmutableList.<Class<? extends MetricParameter>>of());
    }

    public MetricNameTemplate(@Nonnull final String prefix,
            @Nonnull final ImmutableList<Class<? extends MetricParameter>> parameterClasses) {
        mPrefix = Preconditions.checkNotNull(prefix, "prefix");
        mParameterClasses = Preconditions.checkNotNull(parameterClasses, "parameterClasses");
    }

    @Nonnull
    public String format(@Nonnull final ImmutableList<MetricParameter> parameters) {
        // A count mismatch throws IllegalArgumentException before any text is built; for example,
        // a template with two kinds that is given one parameter fails here.
        Preconditions.checkArgument(parameters.size() == mParameterClasses.size(),
                "%s takes %s name parameters, got %s", mPrefix, mParameterClasses.size(), parameters.size());
        final StringBuilder name = new StringBuilder(mPrefix);
        for (int i = 0; i < parameters.size(); i++) {
            final MetricParameter parameter = parameters.get(i);
            Preconditions.checkArgument(mParameterClasses.get(i).isInstance(parameter),
                    "%s: name parameter %s is no %s", mPrefix, parameter, mParameterClasses.get(i).getSimpleName());
            // Nothing is put between the parts, so a separator must itself be one of the
            // parameters; for example, prefix "Play" with parameters whose strings are ":" and
            // "Start" gives "Play:Start".
            name.append(parameter.toReportableString());
        }
        return name.toString();
    }
}
