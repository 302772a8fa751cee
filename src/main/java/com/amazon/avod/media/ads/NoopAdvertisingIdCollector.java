package com.amazon.avod.media.ads;

import javax.annotation.Nonnull;

/**
 * An {@link AdvertisingIdCollector} for players that collect no advertising id: answers no id,
 * with the user counted as opted out of ad tracking.
 */
public class NoopAdvertisingIdCollector implements AdvertisingIdCollector {
    private static final AdvertisingInfo NO_ADVERTISING_INFO = new AdvertisingInfo(null, true);

    @Override
    @Nonnull
    public AdvertisingInfo get(final long timeoutMillis, final boolean useStaleData) {
        return NO_ADVERTISING_INFO;
    }
}
