package com.amazon.avod.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Process-wide facts about the app the media framework runs in.
 */
public final class Framework {
    private static volatile Context sApplicationContext;

    private Framework() {
    }

    public static void setApplicationContext(@Nonnull final Context context) {
        sApplicationContext = Preconditions.checkNotNull(context, "context").getApplicationContext();
    }

    /**
     * @throws IllegalStateException until the host has set the application context.
     */
    @Nonnull
    public static Context getApplicationContext() {
        final Context context = sApplicationContext;
        Preconditions.checkState(context != null, "Framework.setApplicationContext has not been called");
        return context;
    }

    /**
     * @return true where local config overrides are allowed: in a debuggable build of the app.
     */
    public static boolean isDebugConfigurationEnabled() {
        final Context context = sApplicationContext;
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
