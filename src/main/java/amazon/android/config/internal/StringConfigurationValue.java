/*
 * Stores a string as it is and reads it back unchanged, with no trimming.
 */
package amazon.android.config.internal;

import amazon.android.config.ConfigEditor;
import amazon.android.config.ConfigurationValue;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class StringConfigurationValue extends ConfigurationValue<String> {
    public StringConfigurationValue(@Nonnull final String key, @Nullable final String defaultValue, @Nonnull final ConfigEditor configEditor) {
        super(key, defaultValue, configEditor);
    }

    @Override
    protected String parse(@Nonnull final String stringValue) {
        // Any stored string, even an empty one, is returned as it is, so the default applies only
        // when the key is absent.
        return stringValue;
    }
}
