package com.amazon.avod.location;

import android.location.Location;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Provides a thread-safe cache to store recent {@link Location} instances.
 */
@ThreadSafe
public class LocationCache {

    private final Object mLock = new Object();

    @GuardedBy("mLock")
    private Location mLocation;

    private final LocationResolver mLocationResolver;

    private static class SingletonHolder {
        /**
         * The shared instance always uses DefaultLocationResolver, whatever resolver is handed to
         * LocationCoordinator.
         */
        private static final LocationCache INSTANCE = new LocationCache();
    }

    public static LocationCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /* package */ LocationCache(@Nonnull final LocationResolver locationResolver) {
        mLocationResolver = Preconditions.checkNotNull(locationResolver, "locationResolver");
    }

    public LocationCache() {
        this(new DefaultLocationResolver());
    }

    /**
     * If a valid location is present in the cache, returns it. Otherwise, returns {@link Optional#absent()}.
     */
    @Nonnull
    /* package */ Optional<Location> getLastLocation() {
        synchronized (mLock) {
            // Validity is judged at read time. An entry that has aged out reads as absent but
            // stays stored until it is replaced or invalidated.
            if (mLocationResolver.isLocationValid(mLocation)) {
                return Optional.fromNullable(mLocation);
            }
            return Optional.absent();
        }
    }

    /**
     * Removes the current cached {@link Location}, if one is present.
     */
    /* package */ void invalidate() {
        synchronized (mLock) {
            mLocation = null;
        }
    }

    /**
     * If necessary, replaces the current cached {@link Location} with {@code newLocation}.
     * <p>
     * The provided {@code newLocation} may or may not actually replace the cached location based
     * on the logic in {@link LocationResolver#getBestLocation(Location, Location)}
     *
     * @param newLocation the {@link Location} that should maybe replace the current cached location.
     *                    If null, it will be discarded.
     */
    /* package */ void updateLastLocationIfNecessary(@Nullable final Location newLocation) {
        synchronized (mLock) {
            // Reading and replacing under one lock keeps concurrent updates from being lost. A
            // null newLocation keeps a still-valid cached fix but clears one that has aged out.
            final Location cachedLocation = mLocation;
            mLocation = mLocationResolver.getBestLocation(cachedLocation, newLocation);
        }
    }

}
