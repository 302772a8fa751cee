package com.amazon.avod.xray;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The token that X-ray metadata requests carry. It is sent as its value.
 */
public final class XRayToken {
    private final String mValue;

    public XRayToken(@Nonnull final String value) {
        mValue = Preconditions.checkNotNull(value, "value");
    }

    @Nonnull
    public String getValue() {
        return mValue;
    }
}
