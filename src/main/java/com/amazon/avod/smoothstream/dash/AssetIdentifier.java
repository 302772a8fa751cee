package com.amazon.avod.smoothstream.dash;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The asset identifier of a DASH period (the asset, such as an ad, that the period plays), with
 * the handle of its period.
 */
public class AssetIdentifier {
    private final long mPeriodHandle;
    private final String mSchemeIdUri;
    private final String mValue;

    public AssetIdentifier(final long periodHandle, @Nonnull final String schemeIdUri, @Nonnull final String value) {
        mPeriodHandle = periodHandle;
        mSchemeIdUri = Preconditions.checkNotNull(schemeIdUri, "schemeIdUri");
        mValue = Preconditions.checkNotNull(value, "value");
    }
}
