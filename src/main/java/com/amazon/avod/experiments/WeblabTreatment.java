package com.amazon.avod.experiments;

import com.amazon.avod.metrics.pmet.MetricParameter;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * This enum encapsulates the set of possible weblab treatments we can have and is the central place
 * that should be referenced for any code that deals with the set of possible weblab treatments.
 */
public enum WeblabTreatment implements MetricParameter {
    C("C"),
    T1("T1"),
    T2("T2"),
    T3("T3"),
    T4("T4"),
    T5("T5"),
    ;

    private final String mValue;

    private WeblabTreatment(final String value) {
        this.mValue = Preconditions.checkNotNull(value, "value");
    }

    public String getValue() {
        return mValue;
    }

    /**
     * @return {@link Optional#of(Object)} treatment corresponding to value string, if there is no
     * matching enum value, returns {@link Optional#absent()}
     */
    @Nonnull
    public static Optional<WeblabTreatment> fromString(@Nullable final String value) {
        // Matching ignores case, so "t1" gives T1. Null or unknown text gives absent, since
        // equalsIgnoreCase(null) is false.
        for (final WeblabTreatment treatment: values()) {
            if (treatment.mValue.equalsIgnoreCase(value)) {
                return Optional.of(treatment);
            }
        }
        return Optional.absent();
    }

    @Override
    public String toReportableString() {
        return mValue;
    }
}
