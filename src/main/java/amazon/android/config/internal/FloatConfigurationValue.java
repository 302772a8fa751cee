/*
 * Stores a Float as its string form and reads it back with Float.valueOf after trimming.
 */
package amazon.android.config.internal;

import amazon.android.config.ConfigEditor;
import amazon.android.config.ConfigurationValue;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class FloatConfigurationValue extends ConfigurationValue<Float> {
    public FloatConfigurationValue(@Nonnull final String key, @Nullable final Float defaultValue, @Nonnull final ConfigEditor configEditor) {
        super(key, defaultValue, configEditor);
    }

    @Override
    protected Float parse(@Nonnull final String stringValue) {
        // " 1.5 " reads as 1.5. An unreadable string throws NumberFormatException, which getValue
        // turns into the default.
        return Float.valueOf(stringValue.trim());
    }
}
