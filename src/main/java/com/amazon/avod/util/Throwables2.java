package com.amazon.avod.util;

import com.amazon.avod.core.Framework;

import javax.annotation.Nonnull;

/**
 * Failures of checks that are only fatal in debuggable builds ("strong mode"); elsewhere ("weak mode") they are
 * logged and the caller goes on.
 */
public final class Throwables2 {
    private Throwables2() {
    }

    public static boolean isWeakMode() {
        return !Framework.isDebugConfigurationEnabled();
    }

    public static void propagateIfWeakMode(@Nonnull final RuntimeException exception) {
        if (!isWeakMode()) {
            throw exception;
        }
        DLog.exceptionf(exception, "Weak mode failure");
    }

    public static void propagateIfWeakMode(@Nonnull final String tag, @Nonnull final String message) {
        propagateIfWeakMode(new IllegalStateException(tag + ": " + message));
    }
}
