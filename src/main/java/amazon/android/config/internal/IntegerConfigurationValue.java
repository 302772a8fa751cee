/*
 * Stores an Integer as its string form and reads it back after trimming.
 */
package amazon.android.config.internal;

import amazon.android.config.ConfigEditor;
import amazon.android.config.ConfigurationValue;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class IntegerConfigurationValue extends ConfigurationValue<Integer> {
    public IntegerConfigurationValue(@Nonnull final String key, @Nullable final Integer defaultValue, @Nonnull final ConfigEditor configEditor) {
        super(key, defaultValue, configEditor);
    }

    @Override
    protected Integer parse(@Nonnull final String stringValue) {
        // " 42 " reads as 42. "4.2", or a number outside int range, throws NumberFormatException,
        // and getValue then gives the default.
        return Integer.valueOf(stringValue.trim());
    }
}
