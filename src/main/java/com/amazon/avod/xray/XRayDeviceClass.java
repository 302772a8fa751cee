package com.amazon.avod.xray;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The device class that X-ray metadata is requested for. It is sent as its value.
 */
public final class XRayDeviceClass {
    private final String mValue;

    public XRayDeviceClass(@Nonnull final String value) {
        mValue = Preconditions.checkNotNull(value, "value");
    }

    @Nonnull
    public String getValue() {
        return mValue;
    }
}
