package com.amazon.avod.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Decides which device location to keep, and checks and asks for the permission to read it.
 */
public interface LocationResolver {
    boolean hasLocationPermission(@Nonnull Context context);

    void requestPermissions(@Nonnull Activity activity);

    @Nullable
    Location getBestLocation(@Nullable Location currentLocation, @Nullable Location newLocation);

    boolean isLocationValid(@Nullable Location location);
}
