/*
 * A name and value pair from an ad document element. Both must be non-null.
 */
package com.amazon.avod.ads.api;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * An attribute of an element of a parsed ad document.
 */
public class AttributeData {
    private final String mName;
    private final String mValue;

    public AttributeData(@Nonnull final String name, @Nonnull final String value) {
        mName = Preconditions.checkNotNull(name, "name");
        mValue = Preconditions.checkNotNull(value, "value");
    }

    @Nonnull
    public String getName() {
        return mName;
    }

    @Nonnull
    public String getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        // Joins the two parts with an equals sign, for example name "id" and value "a1" give
        // "id=a1".
        return mName + "=" + mValue;
    }
}
