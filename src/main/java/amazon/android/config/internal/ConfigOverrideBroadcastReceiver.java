/*
 * Writes the extras of incoming broadcasts into a supplied override preferences file. register
 * listens on a context for the one override action, and onReceive writes all extras of a broadcast
 * in one editor batch. A value of any extra type is stored through String.valueOf, so an int 5 is
 * stored as "5".
 */
package amazon.android.config.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

import javax.annotation.Nonnull;

/**
 * Takes local config overrides (debug builds only): each extra of the broadcast is stored as an override,
 * an extra with no value removes it.
 */
public class ConfigOverrideBroadcastReceiver extends BroadcastReceiver {
    /**
     * Only broadcasts with exactly this action reach onReceive, through the filter built in
     * register.
     */
    static final String ACTION = "amazon.android.config.OVERRIDE";

    private final Supplier<SharedPreferences> mOverridePreferences;

    public ConfigOverrideBroadcastReceiver(@Nonnull final Supplier<SharedPreferences> overridePreferences) {
        mOverridePreferences = Preconditions.checkNotNull(overridePreferences, "overridePreferences");
    }

    public void register(@Nonnull final Context context) {
        context.registerReceiver(this, new IntentFilter(ACTION));
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final Bundle extras = intent.getExtras();
        // A broadcast without extras changes nothing.
        if (extras == null) {
            return;
        }
        // The preferences are taken from the supplier on each broadcast, and one editor collects
        // every change.
        final SharedPreferences.Editor editor = mOverridePreferences.get().edit();
        for (final String key : extras.keySet()) {
            final Object value = extras.get(key);
            if (value == null) {
                editor.remove(key);
            } else {
                editor.putString(key, String.valueOf(value));
            }
            DLog.logf("Config override %s = %s", key, value);
        }
        // A single apply after the loop writes all extras of the broadcast together.
        editor.apply();
    }
}
