/*
 * Holds a DASH supplemental property's scheme URI and value and exposes both through getters.
 */
package com.amazon.avod.smoothstream.dash;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * A DASH supplemental property: the scheme it follows and its value.
 */
public class SupplementalProperty {
    private final String mSchemeIdUri;
    private final String mValue;

    public SupplementalProperty(@Nonnull final String schemeIdUri, @Nonnull final String value) {
        // Null arguments fail here with NullPointerException, so the getters never return null.
        mSchemeIdUri = Preconditions.checkNotNull(schemeIdUri, "schemeIdUri");
        mValue = Preconditions.checkNotNull(value, "value");
    }

    @Nonnull
    public String getSchemeIdUri() {
        return mSchemeIdUri;
    }

    @Nonnull
    public String getValue() {
        return mValue;
    }
}
