package com.amazon.avod.media.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.avod.core.Framework;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The media framework's own shared preferences, for what it learns about the device once and
 * keeps across runs (such as a decoder check that passed).
 */
public class MediaSystemSharedPrefs {
    private static final String PREFS_NAME = "MediaSystemSharedPrefs";
    private static final MediaSystemSharedPrefs INSTANCE = new MediaSystemSharedPrefs();

    private MediaSystemSharedPrefs() {
    }

    @Nonnull
    public static MediaSystemSharedPrefs getInstance() {
        return INSTANCE;
    }

    /**
     * @return the stored value, or null where the key holds none.
     */
    @Nullable
    public String readFromPrefs(@Nonnull final String key) {
        Preconditions.checkNotNull(key, "key");
        return getPrefs().getString(key, null);
    }

    public void writeToPrefs(@Nonnull final String key, @Nullable final String value) {
        Preconditions.checkNotNull(key, "key");
        getPrefs().edit().putString(key, value).apply();
    }

    @Nonnull
    private static SharedPreferences getPrefs() {
        return Framework.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
