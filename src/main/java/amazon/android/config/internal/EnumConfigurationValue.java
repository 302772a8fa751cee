/*
 * Stores an enum constant by its name and reads it back by an exact, case-sensitive name lookup in
 * the given enum class.
 */
package amazon.android.config.internal;

import amazon.android.config.ConfigEditor;
import amazon.android.config.ConfigurationValue;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class EnumConfigurationValue<T extends Enum<T>> extends ConfigurationValue<T> {
    private final Class<T> mEnumClass;

    public EnumConfigurationValue(@Nonnull final String key, @Nullable final T defaultValue,
            @Nonnull final Class<T> enumClass, @Nonnull final ConfigEditor configEditor) {
        super(key, defaultValue, configEditor);
        mEnumClass = Preconditions.checkNotNull(enumClass, "enumClass");
    }

    @Override
    protected T parse(@Nonnull final String stringValue) {
        // Enum.valueOf throws IllegalArgumentException for a name that isn't in the class, such as
        // "avc" for AVC; getValue catches it and gives the default.
        return Enum.valueOf(mEnumClass, stringValue.trim());
    }

    @Override
    protected String toStringValue(@Nullable final T value) {
        // Uses name() rather than toString, so a constant that overrides toString still reads
        // back.
        return value == null ? null : value.name();
    }
}
