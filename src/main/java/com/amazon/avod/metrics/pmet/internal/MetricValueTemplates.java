/*
 * Maps parameter kinds to prefixes, declared through the Builder, and turns lists of value
 * parameters into report strings by looking up each parameter's prefix and joining the parts with
 * "|". The result has one string per input list, in input order, so an empty outer list gives an
 * empty result.
 */
package com.amazon.avod.metrics.pmet.internal;

import com.amazon.avod.metrics.pmet.MetricParameter;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * The values a counter may be reported under: an empty parameter list gives the plain count ("Counter"); each
 * other list gives one value, its parameters each written after the prefix declared for its kind.
 */
public class MetricValueTemplates {
    static final String GENERIC_VALUE = "Counter";
    private static final Joiner VALUE_JOINER = Joiner.on("|");

    /**
     * Iterated in the order the kinds were added, so where a parameter is an instance of more than
     * one kind, the kind added first supplies its prefix.
     */
    private final ImmutableMap<Class<? extends MetricParameter>, String> mPrefixes;

    MetricValueTemplates(@Nonnull final ImmutableMap<Class<? extends MetricParameter>, String> prefixes) {
        mPrefixes = Preconditions.checkNotNull(prefixes, "prefixes");
    }

    @Nonnull
    public static Builder defaultBuilder() {
        return new Builder();
    }

    /**
     * @throws IllegalArgumentException where a parameter is of a kind no template declares.
     */
    @Nonnull
    public ImmutableList<String> format(@Nonnull final ImmutableList<ImmutableList<MetricParameter>> valueParameters) {
        final ImmutableList.Builder<String> values = ImmutableList.builder();
        for (final ImmutableList<MetricParameter> parameters : valueParameters) {
            if (parameters.isEmpty()) {
                // The continue skips the joining, so an empty list never produces an empty string.
                values.add(GENERIC_VALUE);
                continue;
            }
            final List<String> parts = new ArrayList<>(parameters.size());
            for (final MetricParameter parameter : parameters) {
                parts.add(prefixFor(parameter) + parameter.toReportableString());
            }
            // For example, parameters whose reportable strings are "Wifi" and "HD", under prefixes
            // "Net:" and "Q:", give "Net:Wifi|Q:HD".
            values.add(VALUE_JOINER.join(parts));
        }
        return values.build();
    }

    @Nonnull
    private String prefixFor(@Nonnull final MetricParameter parameter) {
        // This is a linear scan with isInstance rather than an exact-class lookup, so a subclass,
        // or an implementation of a declared interface, matches its declared kind.
        for (final Map.Entry<Class<? extends MetricParameter>, String> entry : mPrefixes.entrySet()) {
            if (entry.getKey().isInstance(parameter)) {
                return entry.getValue();
            }
        }
        // The exception aborts the whole format call, and no partial list is returned.
        throw new IllegalArgumentException("No value template for parameter " + parameter);
    }

    /**
     * Declares the kinds of value parameters and their prefixes.
     */
    public static class Builder {
        private final ImmutableMap.Builder<Class<? extends MetricParameter>, String> mPrefixes = ImmutableMap.builder();

        @Nonnull
        public Builder add(@Nonnull final String prefix, @Nonnull final Class<? extends MetricParameter> parameterClass) {
            // The kind is the key and the prefix the value; adding the same kind twice makes build
            // throw IllegalArgumentException, because ImmutableMap.Builder rejects duplicate keys.
            mPrefixes.put(Preconditions.checkNotNull(parameterClass, "parameterClass"),
                    Preconditions.checkNotNull(prefix, "prefix"));
            return this;
        }

        @Nonnull
        public MetricValueTemplates build() {
            return new MetricValueTemplates(mPrefixes.build());
        }
    }
}
