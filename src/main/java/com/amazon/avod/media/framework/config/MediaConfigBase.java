/*
 * Gives the media framework's config groups short factory methods that register each value as
 * server-set, so a subclass only names the key and the default. The list, set and time helpers
 * build on these. The semicolon variants join their defaults into one stored string that uses the
 * same separator as its delimiter. The time helper stores a long in the chosen unit and wraps it
 * in a TimeConfigurationValue.
 */
package com.amazon.avod.media.framework.config;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.TimeSpan;
import com.google.common.base.Joiner;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Base of the media framework's config groups: their values are set by the server unless a type is named.
 */
public abstract class MediaConfigBase extends ConfigBase {
    /**
     * Used both as the separator when joining defaults and as the split regex. A semicolon has no
     * special meaning in a regex, so the split is literal. A default entry that itself contains a
     * semicolon therefore becomes two entries.
     */
    private static final String SEMICOLON = ";";

    protected MediaConfigBase() {
        super(null);
    }

    /**
     * These helpers are final, so a subclass that wants another ConfigType calls the inherited
     * overload that takes one.
     */
    protected final ConfigurationValue<String> newStringConfigValue(@Nonnull final String key,
            @Nullable final String defaultValue) {
        return newStringConfigValue(key, defaultValue, ConfigType.SERVER);
    }

    protected final ConfigurationValue<Integer> newIntConfigValue(@Nonnull final String key, final int defaultValue) {
        return newIntConfigValue(key, defaultValue, ConfigType.SERVER);
    }

    protected final ConfigurationValue<Long> newLongConfigValue(@Nonnull final String key, final long defaultValue) {
        return newLongConfigValue(key, defaultValue, ConfigType.SERVER);
    }

    protected final ConfigurationValue<Float> newFloatConfigValue(@Nonnull final String key,
            final float defaultValue) {
        return newFloatConfigValue(key, defaultValue, ConfigType.SERVER);
    }

    protected final ConfigurationValue<Boolean> newBooleanConfigValue(@Nonnull final String key,
            final boolean defaultValue) {
        return newBooleanConfigValue(key, defaultValue, ConfigType.SERVER);
    }

    protected final <T extends Enum<T>> ConfigurationValue<T> newEnumConfigValue(@Nonnull final String key,
            @Nullable final T defaultValue, @Nonnull final Class<T> clazz) {
        return newEnumConfigValue(key, defaultValue, clazz, ConfigType.SERVER);
    }

    protected final ConfigurationValue<List<String>> newStringListConfigValue(@Nonnull final String key,
            @Nullable final String defaultValue, @Nonnull final String delimiterRegex) {
        return newStringListConfigValue(key, defaultValue, delimiterRegex, ConfigType.SERVER);
    }

    protected final ConfigurationValue<Set<String>> newStringSetConfigValue(@Nonnull final String key,
            @Nullable final String defaultValue, @Nonnull final String delimiterRegex) {
        return newStringSetConfigValue(key, defaultValue, delimiterRegex, ConfigType.SERVER);
    }

    /**
     * A list stored with its entries separated by semicolons; the defaults are the given entries.
     */
    protected final ConfigurationValue<List<String>> newSemicolonDelimitedStringListConfigurationValue(
            @Nonnull final String key, @Nonnull final String... defaultValues) {
        // Example: the defaults "a" and "b" become the default string "a;b", with ';' as the
        // delimiter.
        return newStringListConfigValue(key, Joiner.on(SEMICOLON).join(defaultValues), SEMICOLON);
    }

    /**
     * A set stored with its entries separated by semicolons; the defaults are the given entries.
     */
    protected final ConfigurationValue<Set<String>> newSemicolonDelimitedStringSetConfigurationValue(
            @Nonnull final String key, @Nonnull final String... defaultValues) {
        return newStringSetConfigValue(key, Joiner.on(SEMICOLON).join(defaultValues), SEMICOLON);
    }

    /**
     * A span of time stored as a whole number of the given unit.
     */
    @Nonnull
    protected final TimeConfigurationValue newTimeConfigurationValue(@Nonnull final String key,
            @Nonnull final TimeSpan defaultValue, @Nonnull final TimeUnit unit) {
        // TimeUnit.convert truncates toward zero when going to a coarser unit. Example: a default
        // of 1500 milliseconds with unit SECONDS is stored as 1, and TimeConfigurationValue later
        // rebuilds the span from 1 in that unit.
        final long defaultInUnit = unit.convert(defaultValue.getTotalNanoSeconds(), TimeUnit.NANOSECONDS);
        return new TimeConfigurationValue(newLongConfigValue(key, defaultInUnit), unit);
    }
}
