package com.amazon.avod.util;

import android.util.Log;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Formatted logging for the media framework, written to the Android log under one tag.
 */
public final class DLog {
    private static final String TAG = "AVOD";

    private DLog() {
    }

    public static void devf(@Nonnull final String format, final Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void enterf(@Nonnull final String format, final Object... args) {
        Log.v(TAG, format(format, args));
    }

    public static void logf(@Nonnull final String format, final Object... args) {
        Log.i(TAG, format(format, args));
    }

    public static void warnf(@Nonnull final String format, final Object... args) {
        Log.w(TAG, format(format, args));
    }

    public static void errorf(@Nonnull final String format, final Object... args) {
        Log.e(TAG, format(format, args));
    }

    public static void exceptionf(@Nullable final Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void exceptionf(@Nullable final Throwable throwable, @Nonnull final String format,
            final Object... args) {
        Log.e(TAG, format(format, args), throwable);
    }

    /**
     * Hides all but the last four characters of a value that identifies a customer or a file.
     */
    @Nullable
    public static String maskString(@Nullable final String value) {
        if (value == null || value.length() <= 4) {
            return value;
        }
        final StringBuilder masked = new StringBuilder(value.length());
        for (int i = 0; i < value.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(value.substring(value.length() - 4)).toString();
    }

    /**
     * Makes a message safe to pass on as a format string: its '%' signs are escaped.
     */
    @Nullable
    public static String sanitize_avod_message(@Nullable final String message) {
        return message == null ? null : message.replace("%", "%%");
    }

    @Nonnull
    private static String format(@Nonnull final String format, final Object... args) {
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(Locale.US, format, args);
        } catch (final RuntimeException e) {
            return format;
        }
    }
}
