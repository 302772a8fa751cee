package com.amazon.avod.smoothstream.dash;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * A DASH essential property: the scheme it follows and its value.
 */
public class EssentialProperty {
    private final String mSchemeIdUri;
    private final String mValue;

    public EssentialProperty(@Nonnull final String schemeIdUri, @Nonnull final String value) {
        mSchemeIdUri = Preconditions.checkNotNull(schemeIdUri, "schemeIdUri");
        mValue = Preconditions.checkNotNull(value, "value");
    }
}
