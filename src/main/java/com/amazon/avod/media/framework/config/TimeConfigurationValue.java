package com.amazon.avod.media.framework.config;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.TimeSpan;
import com.google.common.base.Preconditions;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * A span of time read from a config value that holds a whole number of one unit.
 */
public class TimeConfigurationValue {
    private final ConfigurationValue<Long> mValue;
    private final TimeUnit mUnit;

    public TimeConfigurationValue(@Nonnull final ConfigurationValue<Long> value, @Nonnull final TimeUnit unit) {
        mValue = Preconditions.checkNotNull(value, "value");
        mUnit = Preconditions.checkNotNull(unit, "unit");
    }

    @Nonnull
    public TimeSpan getValue() {
        return new TimeSpan(mValue.getValue(), mUnit);
    }
}
