package amazon.android.config;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One config value: stored as a string under its key by its {@link ConfigEditor}, read back through
 * {@link #parse(String)}. A missing or unreadable stored value gives the default.
 */
public abstract class ConfigurationValue<T> {
    private final String mKey;
    private final T mDefaultValue;
    private final ConfigEditor mConfigEditor;

    protected ConfigurationValue(@Nonnull final String key, @Nullable final T defaultValue,
            @Nonnull final ConfigEditor configEditor) {
        mKey = Preconditions.checkNotNull(key, "key");
        mDefaultValue = defaultValue;
        mConfigEditor = Preconditions.checkNotNull(configEditor, "configEditor");
    }

    /**
     * @return the value read from its stored string, or null where it can't be read.
     */
    @Nullable
    protected abstract T parse(@Nonnull String stringValue);

    /**
     * @return the string that stores the value, read back by {@link #parse(String)}.
     */
    @Nullable
    protected String toStringValue(@Nullable final T value) {
        return value == null ? null : value.toString();
    }

    @Nonnull
    public String getKey() {
        return mKey;
    }

    @Nullable
    public T getDefaultValue() {
        return mDefaultValue;
    }

    public T getValue() {
        return getValue(mDefaultValue);
    }

    /**
     * @return the stored value, or the given default where none is stored or it can't be read.
     */
    public T getValue(@Nullable final T defaultValue) {
        final String stringValue = mConfigEditor.getString(mKey);
        if (stringValue == null) {
            return defaultValue;
        }
        try {
            final T value = parse(stringValue);
            return value == null ? defaultValue : value;
        } catch (final RuntimeException e) {
            return defaultValue;
        }
    }

    public void updateValue(@Nullable final T value) {
        updateValueString(toStringValue(value));
    }

    @SuppressWarnings("unchecked")
    public void updateValueObject(@Nullable final Object value) {
        updateValue((T) value);
    }

    public void updateValueString(@Nullable final String stringValue) {
        if (stringValue == null) {
            mConfigEditor.remove(mKey);
        } else {
            mConfigEditor.putString(mKey, stringValue);
        }
    }

    @Override
    public String toString() {
        return mKey + "=" + getValue();
    }
}
