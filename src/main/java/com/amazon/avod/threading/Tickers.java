package com.amazon.avod.threading;

import android.os.SystemClock;

import com.google.common.base.Ticker;

import javax.annotation.Nonnull;

/**
 * Tickers for timing on Android.
 */
public final class Tickers {
    private static final Ticker ANDROID_TICKER = new Ticker() {
        @Override
        public long read() {
            return SystemClock.elapsedRealtimeNanos();
        }
    };

    private Tickers() {
    }

    /**
     * @return a ticker on the time since boot, which keeps counting in deep sleep.
     */
    @Nonnull
    public static Ticker androidTicker() {
        return ANDROID_TICKER;
    }
}
