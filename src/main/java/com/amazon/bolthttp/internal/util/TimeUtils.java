package com.amazon.bolthttp.internal.util;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnegative;

/**
 * The client's clock: monotonic milliseconds, unaffected by changes of the wall clock.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static long getTimeMillis() {
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
    }

    public static void sleep(@Nonnegative final long millis) throws InterruptedException {
        if (millis > 0) {
            Thread.sleep(millis);
        }
    }
}
