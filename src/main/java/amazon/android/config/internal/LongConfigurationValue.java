/*
 * Stores a Long as its string form and reads it back after trimming.
 */
package amazon.android.config.internal;

import amazon.android.config.ConfigEditor;
import amazon.android.config.ConfigurationValue;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class LongConfigurationValue extends ConfigurationValue<Long> {
    public LongConfigurationValue(@Nonnull final String key, @Nullable final Long defaultValue, @Nonnull final ConfigEditor configEditor) {
        super(key, defaultValue, configEditor);
    }

    @Override
    protected Long parse(@Nonnull final String stringValue) {
        // " 7 " reads as 7. A non-integer or out-of-range string throws NumberFormatException, and
        // getValue gives the default.
        return Long.valueOf(stringValue.trim());
    }
}
