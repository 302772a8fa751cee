/*
 * Gives each config store the same string reads and writes over the preferences a subclass
 * supplies; a subclass chooses the file, and may override getString to read from somewhere else
 * first.
 */
package amazon.android.config;

import android.content.SharedPreferences;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reads and writes the stored strings of config values of one {@link ConfigType}.
 */
public abstract class ConfigEditor {
    @Nonnull
    public abstract SharedPreferences getSharedPreferences();

    @Nullable
    public String getString(@Nonnull final String key) {
        return getSharedPreferences().getString(key, null);
    }

    public void putString(@Nonnull final String key, @Nullable final String value) {
        // apply updates the in-memory preferences at once and writes to disk later, so a read
        // straight after sees the new value.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public void remove(@Nonnull final String key) {
        getSharedPreferences().edit().remove(key).apply();
    }
}
