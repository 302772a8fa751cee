package com.amazon.avod.media.ads;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * Collects the device's advertising id and the user's ad-tracking choice, which the playback
 * resources requests carry for ads.
 */
public interface AdvertisingIdCollector {
    /**
     * @param timeoutMillis how long to wait for the id.
     * @param useStaleData whether an id collected earlier may be answered.
     */
    @Nonnull
    AdvertisingInfo get(long timeoutMillis, boolean useStaleData);

    /**
     * The advertising id, if any, and whether the user opted out of ad tracking.
     */
    @Immutable
    class AdvertisingInfo {
        private final String mAdId;
        private final boolean mIsOptOut;

        public AdvertisingInfo(@Nullable final String adId, final boolean isOptOut) {
            mAdId = adId;
            mIsOptOut = isOptOut;
        }

        @Nullable
        public String getAdId() {
            return mAdId;
        }

        public boolean isOptOut() {
            return mIsOptOut;
        }
    }
}
