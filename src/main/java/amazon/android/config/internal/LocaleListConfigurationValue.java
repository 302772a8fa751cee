/*
 * Stores a set of locales as their language tags joined with commas and reads it back by splitting
 * on commas. ImmutableSet keeps first-seen order and drops repeats, so "en-US, fr,en-US" reads as
 * en-US then fr.
 */
package amazon.android.config.internal;

import amazon.android.config.ConfigEditor;
import amazon.android.config.ConfigurationValue;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableSet;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class LocaleListConfigurationValue extends ConfigurationValue<ImmutableSet<Locale>> {
    public LocaleListConfigurationValue(@Nonnull final String key, @Nullable final ImmutableSet<Locale> defaultValue, @Nonnull final ConfigEditor configEditor) {
        super(key, defaultValue, configEditor);
    }

    @Override
    protected ImmutableSet<Locale> parse(@Nonnull final String stringValue) {
        return toLocales(stringValue);
    }

    @Nonnull
    private static ImmutableSet<Locale> toLocales(@Nonnull final String stringValue) {
        final ImmutableSet.Builder<Locale> builder = ImmutableSet.builder();
        // Spaces around tags and empty pieces are dropped, so "en,,fr" gives two locales, and a
        // stored empty string gives an empty set rather than the default.
        for (final String tag : Splitter.on(",").trimResults().omitEmptyStrings().split(stringValue)) {
            builder.add(Locale.forLanguageTag(tag));
        }
        return builder.build();
    }

    @Override
    protected String toStringValue(@Nullable final ImmutableSet<Locale> value) {
        if (value == null) {
            // A null set removes the key, because updateValueString removes on a null string.
            return null;
        }
        final StringBuilder builder = new StringBuilder();
        for (final Locale locale : value) {
            // The comma goes before every tag but the first, so no trailing comma is written.
            builder.append(builder.length() == 0 ? "" : ",").append(locale.toLanguageTag());
        }
        return builder.toString();
    }
}
