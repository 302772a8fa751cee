package com.amazon.avod.xray;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The playback mode that X-ray metadata is requested for. It is sent as its value.
 */
public final class XRayPlaybackMode {
    private final String mValue;

    public XRayPlaybackMode(@Nonnull final String value) {
        mValue = Preconditions.checkNotNull(value, "value");
    }

    @Nonnull
    public String getValue() {
        return mValue;
    }
}
