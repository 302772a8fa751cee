/*
 * Gives a ConfigEditor over one preferences file. It takes the file from the supplier on every
 * read and write rather than keeping it, and toString gives the name passed in.
 */
package amazon.android.config.internal;

import amazon.android.config.ConfigEditor;

import android.content.SharedPreferences;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

import javax.annotation.Nonnull;

/**
 * Editor backed by one preferences file, resolved on each use.
 */
public class DefaultConfigEditor extends ConfigEditor {
    private final Supplier<SharedPreferences> mPreferences;
    private final String mName;

    public DefaultConfigEditor(@Nonnull final Supplier<SharedPreferences> preferences, @Nonnull final String name) {
        mPreferences = Preconditions.checkNotNull(preferences, "preferences");
        mName = Preconditions.checkNotNull(name, "name");
    }

    @Nonnull
    @Override
    public SharedPreferences getSharedPreferences() {
        // Runs for each getString, putString and remove, so every one of them uses the supplier's
        // current preferences.
        return mPreferences.get();
    }

    @Override
    public String toString() {
        // The name is used only here.
        return mName;
    }
}
