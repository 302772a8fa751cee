package com.amazon.bolthttp.internal;

import android.util.Log;

import com.amazon.bolthttp.BoltConfig;

import java.util.Locale;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * The client's log, written to the platform log under the configured tag.
 */
public final class Logger {
    /**
     * Severity of a log line.
     */
    public enum Type {
        INFO,
        WARN
    }

    private final String mTag;

    public Logger(@Nonnull final BoltConfig config) {
        mTag = checkNotNull(config, "config").getLogTag();
    }

    public void log(@Nonnull final Type type, @Nonnull final String format, final Object... args) {
        final String message = String.format(Locale.US, format, args);
        if (type == Type.WARN) {
            Log.w(mTag, message);
        } else {
            Log.i(mTag, message);
        }
    }
}
