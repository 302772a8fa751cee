/*
 * Holds three server-set limits for judging device location fixes, each read through its own key
 * with a default, and shares one instance of them through a lazily built holder.
 */
package com.amazon.avod.location;

import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;
import amazon.android.config.ServerConfigBase;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * Server-set limits that decide which device location fix is kept.
 */
public class LocationAwarenessConfig extends ServerConfigBase {
    /**
     * Default two minutes, that is 120000 ms.
     */
    private final ConfigurationValue<Long> mTimeDeltaForFixSignificanceMillis = newLongConfigValue(
            "location_timeDeltaForFixSignificanceMillis", TimeUnit.MINUTES.toMillis(2), ConfigType.SERVER);
    /**
     * Default 200 meters.
     */
    private final ConfigurationValue<Float> mAccuracyDeltaForFixSignificanceMeters = newFloatConfigValue(
            "location_accuracyDeltaForFixSignificanceMeters", 200f, ConfigType.SERVER);
    /**
     * Default one hour, that is 3600000 ms.
     */
    private final ConfigurationValue<Long> mLocationMaxAgeMillis = newLongConfigValue(
            "location_locationMaxAgeMillis", TimeUnit.HOURS.toMillis(1), ConfigType.SERVER);

    /**
     * The holder class is loaded, and the instance built, only on the first getInstance call.
     */
    private static final class SingletonHolder {
        static final LocationAwarenessConfig INSTANCE = new LocationAwarenessConfig();
    }

    @Nonnull
    public static LocationAwarenessConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Package-private, so code outside this package goes through getInstance.
     */
    LocationAwarenessConfig() {
    }

    public long getTimeDeltaForFixSignificanceMillis() {
        return mTimeDeltaForFixSignificanceMillis.getValue();
    }

    public float getAccuracyDeltaForFixSignificanceMeters() {
        return mAccuracyDeltaForFixSignificanceMeters.getValue();
    }

    public long getLocationMaxAgeMillis() {
        return mLocationMaxAgeMillis.getValue();
    }
}
