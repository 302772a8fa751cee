package com.amazon.avod.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;

import com.amazon.avod.annotate.OnlyForTesting;
import com.amazon.avod.annotate.SafeBeforeInitialization;
import com.amazon.avod.util.DLog;
import com.amazon.avod.util.InitializationLatch;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Provides a system for caching and making available the most recent {@link Location}.
 */
public class LocationCoordinator {

    private static class SingletonHolder {
        private static volatile LocationCoordinator sInstance = new LocationCoordinator();
    }

    @Nonnull
    public static LocationCoordinator getInstance() {
        return SingletonHolder.sInstance;
    }

    @OnlyForTesting
    public static void resetInstance() {
        // The fresh instance is uninitialized and drops any QA override.
        SingletonHolder.sInstance = new LocationCoordinator();
    }

    // Constants for handling location request runtime permissions
    public static final String REQUIRED_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * This code travels with the permission request sent by DefaultLocationResolver. Androidx
     * activities accept only request codes within the lower 16 bits, which 12345 fits.
     */
    public static final int PERMISSION_REQUEST_CODE = 12345;
    public static final int SETTINGS_REQUEST_CODE = 888;

    private LocationCache mLocationCache;
    private LocationResolver mLocationResolver;
    /* package */  final InitializationLatch mInitializationLatch = new InitializationLatch(this);

    /**
     * Optional {@link Location} instance used to override the default location by QA.
     */
    private Optional<Location> mMockLocation = Optional.absent();

    /**
     * For use by {@link SingletonHolder} only.
     */
    /* package */ LocationCoordinator() { }

    public void initialize(@Nonnull final LocationResolver locationResolver) {
        // This always wires in the shared LocationCache, which keeps its own
        // DefaultLocationResolver. The resolver passed here serves only the permission methods.
        initialize(LocationCache.getInstance(), locationResolver);
    }

    /** Initializes the {@link LocationCoordinator}. */
    /* package */ void initialize(@Nonnull final LocationCache locationCache,
                                  @Nonnull final LocationResolver locationResolver) {
        // The latch starts before the fields are set and completes after, so isInitialized() turns
        // true only once both references are in place.
        mInitializationLatch.start(5, TimeUnit.SECONDS);
        mLocationCache = Preconditions.checkNotNull(locationCache, "locationCache");
        mLocationResolver = Preconditions.checkNotNull(locationResolver, "locationResolver");
        mInitializationLatch.complete();
    }

    /**
     * Returns the QA override location if one is set. Otherwise, if a valid location is present in
     * the cache, returns it. Otherwise, returns {@link Optional#absent()}.
     *
     * @return the last known {@link Location}.
     */
    public @SafeBeforeInitialization Optional<Location> getLastLocation() {
        // The QA override is consulted before the latch, so it works even before initialize has
        // run.
        if (mMockLocation.isPresent()) {
            return mMockLocation;
        }
        if (!mInitializationLatch.isInitialized()) {
            // Return early when the latch hasn't initialized!
            return Optional.absent();
        }
        return mLocationCache.getLastLocation();
    }

    /**
     * Removes the current cached {@link Location}, if one is present.
     */
    public void invalidateCache() {
        // Unlike getLastLocation, this does not check the latch. Before initialize, mLocationCache
        // is null and the call throws NullPointerException.
        DLog.logf("Invalidating the location cache.");
        mLocationCache.invalidate();
    }

    /**
     * Similar to {@link LocationResolver#hasLocationPermission(Context)}. Checks if the app has already been granted
     * permission to use the device's location.
     *
     * @return true if the app has already been granted permission to use the device's location.
     */
    public boolean hasLocationPermission(@Nonnull final Context context) {
        mInitializationLatch.checkInitialized();
        Preconditions.checkNotNull(context, "context");
        return mLocationResolver.hasLocationPermission(context);
    }

    /**
     * Similar to {@link LocationResolver#requestPermissions(Activity)}. Sends a permission request to start collecting
     * location data.
     */
    public void requestPermissions(@Nonnull final Activity activity) {
        mInitializationLatch.checkInitialized();
        Preconditions.checkNotNull(activity, "activity");
        mLocationResolver.requestPermissions(activity);
    }

    /**
     * Sets a {@link Location} instance that will be used instead of the device's location. Normally
     * this method shouldn't be used, but is only exposed for QA testing! To reset back to the normal
     * behavior, set this value to null.
     */
    @SafeBeforeInitialization
    public void overrideLocationQAHook(@Nullable final Location location) {
        // Passing null clears the override, so getLastLocation falls back to the cache.
        mMockLocation = Optional.fromNullable(location);
        DLog.devf("Set QA location override to %s", mMockLocation);
    }

    public boolean isInitialized() {
        return mInitializationLatch.isInitialized();
    }
}
