/*
 * Stores a Locale as its BCP 47 language tag and reads it back with forLanguageTag, so en-US
 * round-trips as en-US.
 */
package amazon.android.config.internal;

import amazon.android.config.ConfigEditor;
import amazon.android.config.ConfigurationValue;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class LocaleConfigurationValue extends ConfigurationValue<Locale> {
    public LocaleConfigurationValue(@Nonnull final String key, @Nullable final Locale defaultValue, @Nonnull final ConfigEditor configEditor) {
        super(key, defaultValue, configEditor);
    }

    @Override
    protected Locale parse(@Nonnull final String stringValue) {
        // forLanguageTag doesn't throw on a bad tag. It drops the ill-formed subtags, so an
        // unreadable tag gives an empty locale, not the default.
        return Locale.forLanguageTag(stringValue.trim());
    }

    @Override
    protected String toStringValue(@Nullable final Locale value) {
        return value == null ? null : value.toLanguageTag();
    }
}
