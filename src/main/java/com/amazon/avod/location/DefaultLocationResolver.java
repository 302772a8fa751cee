package com.amazon.avod.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.SystemClock;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Default implementation of {@link LocationResolver}.
 */
public class DefaultLocationResolver implements LocationResolver {

    private static final String REQUIRED_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;

    private final LocationAwarenessConfig mLocationAwarenessConfig;

    public DefaultLocationResolver() {
        this(LocationAwarenessConfig.getInstance());
    }

    /* package */ DefaultLocationResolver(@Nonnull final LocationAwarenessConfig locationAwarenessConfig) {
        mLocationAwarenessConfig = Preconditions.checkNotNull(locationAwarenessConfig, "locationAwarenessConfig");
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasLocationPermission(@Nonnull final Context context) {
        Preconditions.checkNotNull(context, "context");
        // Only fine location counts. A grant of coarse location alone returns false.
        return ContextCompat.checkSelfPermission(context, REQUIRED_PERMISSION) == PackageManager.PERMISSION_GRANTED;
    }

    /** {@inheritDoc} */
    @Override
    public void requestPermissions(@Nonnull final Activity activity) {
        Preconditions.checkNotNull(activity, "activity");
        // The result reaches the activity's onRequestPermissionsResult under
        // LocationCoordinator.PERMISSION_REQUEST_CODE, which identifies it there.
        ActivityCompat.requestPermissions(activity, new String[]{REQUIRED_PERMISSION}, LocationCoordinator.PERMISSION_REQUEST_CODE);
    }

    /** {@inheritDoc} */
    @Nullable
    @Override
    public Location getBestLocation(@Nullable final Location currentLocation, @Nullable final Location newLocation) {
        // Early termination cases
        if (!isLocationValid(currentLocation)) {
            // If the current fix is missing or too old, newLocation is returned unchecked, so the
            // result can itself be null or stale.
            return newLocation;
        }
        if (!isLocationValid(newLocation)) {
            return currentLocation;
        }

        // (1) Compute the best location by age.
        Optional<Location> bestLocationByAge = getBestLocationByAge(currentLocation, newLocation);
        if (bestLocationByAge.isPresent()) {
            return bestLocationByAge.get();
        }

        // (2) Compute the best location by accuracy (and age).
        return getBestLocationByAccuracyAndAge(currentLocation, newLocation);
    }

    /**
     * Determines the newer Location based on the Location age, if the ages differ by more than the
     * configured significance delta.
     *
     * @return the better location, or {@link Optional#absent()} if the timestamps are within the significance delta.
     */
    @Nonnull
    private Optional<Location> getBestLocationByAge(@Nonnull final Location currentLocation,
            @Nonnull final Location newLocation) {
        // Check whether the new location is significantly newer/older than the current one.
        final long timeDelta = newLocation.getTime() - currentLocation.getTime();
        final long timeFixSignificanceMillis = mLocationAwarenessConfig.getTimeDeltaForFixSignificanceMillis();
        // Age decides only when the fixes are more than the configured delta apart. With 120000
        // ms, a fix 150000 ms newer wins outright, while one 60000 ms newer falls through to the
        // accuracy comparison. This uses getTime(), the wall-clock UTC time of each fix.
        if (timeDelta > timeFixSignificanceMillis) {
            return Optional.<Location>of(newLocation);
        } else if (timeDelta < -timeFixSignificanceMillis) {
            return Optional.<Location>of(currentLocation);
        }

        // New and current Locations have similar timestamps, so we need to look at other metadata.
        return Optional.absent();
    }

    /**
     * Determines the better Location based on accuracy, age and provider.
     */
    @Nonnull
    private Location getBestLocationByAccuracyAndAge(@Nonnull final Location currentLocation,
            @Nonnull final Location newLocation) {
        // Compare the accuracy values of the new and current Locations.
        final float accuracyDelta = newLocation.getAccuracy() - currentLocation.getAccuracy();
        final float accuracyDeltaSignificanceMeters = mLocationAwarenessConfig.getAccuracyDeltaForFixSignificanceMeters();
        // getAccuracy() is an estimated radius in meters, so a negative delta means the new fix
        // claims a tighter radius.
        final boolean isNewLocationLessAccurate = accuracyDelta > 0;
        final boolean isLocationSimilarlyAccurate = accuracyDelta == 0;
        // Counts as significantly less accurate only when the new radius is larger by strictly
        // more than the configured meters.
        final boolean isNewLocationSignificantlyLessAccurate = accuracyDelta > accuracyDeltaSignificanceMeters;

        // Check if the new Location is newer than the current one.
        final boolean isNewLocationNewer = newLocation.getTime() > currentLocation.getTime();

        // Check if the new Location came from the same provider as the current one.
        final boolean isFromSameProvider = Objects.equal(newLocation.getProvider(), currentLocation.getProvider());

        if (!isNewLocationLessAccurate && !isLocationSimilarlyAccurate) {
            // New Location has a smaller accuracy value, so use it.
            return newLocation;
        } else if (isNewLocationNewer && isLocationSimilarlyAccurate) {
            // Similar accuracy to the current Location but newer, so use it.
            return newLocation;
        } else if (isNewLocationNewer && !isNewLocationSignificantlyLessAccurate && isFromSameProvider) {
            // Newer, from the same provider, and its accuracy value is not significantly larger, so use it.
            return newLocation;
        }

        // Otherwise, keep the current Location.
        return currentLocation;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isLocationValid(@Nullable final Location location) {
        if (location == null) {
            return false;
        }
        // A fix exactly at the maximum age still counts as valid.
        return getLocationAge(location) <= mLocationAwarenessConfig.getLocationMaxAgeMillis();
    }

    /**
     * Returns the amount of time that has passed since the given {@code location} was received.
     *
     * @return age of {@code location} in milliseconds.
     */
    private long getLocationAge(@Nonnull final Location location) {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so the
        // age holds even if the clock is reset. Example: a clock at 1,000,000 ms and a fix stamped
        // 940,000,000,000 ns give an age of 60,000 ms.
        return SystemClock.elapsedRealtime() - TimeUnit.NANOSECONDS.toMillis(location.getElapsedRealtimeNanos());
    }
}
