/*
 * Stores a Boolean as its string form; reading it back accepts only true or false, in any letter
 * case, and ignores surrounding spaces.
 */
package amazon.android.config.internal;

import amazon.android.config.ConfigEditor;
import amazon.android.config.ConfigurationValue;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class BooleanConfigurationValue extends ConfigurationValue<Boolean> {
    public BooleanConfigurationValue(@Nonnull final String key, @Nullable final Boolean defaultValue, @Nonnull final ConfigEditor configEditor) {
        super(key, defaultValue, configEditor);
    }

    @Override
    protected Boolean parse(@Nonnull final String stringValue) {
        // Anything else, such as "yes" or "1", gives null, so getValue falls back to the default.
        return "true".equalsIgnoreCase(stringValue.trim()) ? Boolean.TRUE : "false".equalsIgnoreCase(stringValue.trim()) ? Boolean.FALSE : null;
    }
}
