package com.amazon.avod.threading;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Runs work on the main thread, under a token that lets work not yet run be removed.
 */
public final class UIThreadUtils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private UIThreadUtils() {
    }

    public static void postToUIThreadWithToken(@Nonnull Runnable runnable, @Nonnull Object token) {
        MAIN_HANDLER.postAtTime(Preconditions.checkNotNull(runnable, "runnable"),
                Preconditions.checkNotNull(token, "token"), SystemClock.uptimeMillis());
    }

    /**
     * Removes the work posted under {@code token} that has not run yet.
     */
    public static void removeCallbacksAndMessages(@Nonnull Object token) {
        MAIN_HANDLER.removeCallbacksAndMessages(Preconditions.checkNotNull(token, "token"));
    }
}
