/*
 * Reads a key from the override preferences first and from the server preferences otherwise.
 * Writes and removes go through getSharedPreferences, so they touch only the server file.
 */
package amazon.android.config.internal;

import amazon.android.config.ConfigEditor;

import android.content.SharedPreferences;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Editor for server-set values: a value in the override preferences wins over the stored server value.
 */
public class OverrideServerConfigEditor extends ConfigEditor {
    private final Supplier<SharedPreferences> mServerPreferences;
    private final Supplier<SharedPreferences> mOverridePreferences;

    public OverrideServerConfigEditor(@Nonnull final Supplier<SharedPreferences> serverPreferences,
            @Nonnull final Supplier<SharedPreferences> overridePreferences) {
        mServerPreferences = Preconditions.checkNotNull(serverPreferences, "serverPreferences");
        mOverridePreferences = Preconditions.checkNotNull(overridePreferences, "overridePreferences");
    }

    @Nonnull
    @Override
    public SharedPreferences getSharedPreferences() {
        // ConfigEditor's putString and remove use this, so writes never reach the override file.
        return mServerPreferences.get();
    }

    @Nullable
    @Override
    public String getString(@Nonnull final String key) {
        final SharedPreferences overrides = mOverridePreferences.get();
        // Example: if the server file holds "10" and the overrides hold "20" for a key, the read
        // gives "20" until the override is removed.
        if (overrides.contains(key)) {
            return overrides.getString(key, null);
        }
        // No override for the key, so the inherited read of the server file answers.
        return super.getString(key);
    }
}
