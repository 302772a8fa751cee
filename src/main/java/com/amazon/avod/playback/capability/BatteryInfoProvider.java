package com.amazon.avod.playback.capability;

import android.content.Context;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Tells the device's battery state for the quality-of-service events.
 */
public class BatteryInfoProvider {
    private final Context mContext;

    @Inject
    public BatteryInfoProvider(@Nonnull final Context context) {
        mContext = Preconditions.checkNotNull(context, "context");
    }
}
