package com.amazon.avod.util;

import javax.annotation.Nonnull;

/**
 * Logs the calls an app makes on the player SDK, so a log shows what the app asked of it.
 */
public final class SDKPlayerLogger {
    private static final String PREFIX = "PlayerSDK: ";

    private SDKPlayerLogger() {
    }

    public static void log(@Nonnull final String format, final Object... args) {
        DLog.logf(PREFIX + format, args);
    }

    public static void warn(@Nonnull final String format, final Object... args) {
        DLog.warnf(PREFIX + format, args);
    }
}
