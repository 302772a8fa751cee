/*
 * An unchangeable creative resource: the VAST element kind it came from, its content, and an
 * optional creative type. The type and the value must be non-null.
 */
package com.amazon.avod.ads.parser.vast;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A VAST creative resource: a static image (with its MIME type), an iframe URI, or HTML.
 */
public class VastResource {
    /**
     * The VAST element the resource came from.
     */
    public enum Type {
        StaticResource,
        IFrameResource,
        HTMLResource
    }

    private final Type mType;
    private final String mValue;
    /**
     * For a static resource this is the image's MIME type, and it may be null, as it is for the
     * other kinds.
     */
    private final String mCreativeType;

    public VastResource(@Nonnull final Type type, @Nonnull final String value, @Nullable final String creativeType) {
        mType = Preconditions.checkNotNull(type, "type");
        mValue = Preconditions.checkNotNull(value, "value");
        mCreativeType = creativeType;
    }

    @Nonnull
    public Type getType() {
        return mType;
    }

    @Nonnull
    public String getValue() {
        // The value holds the image URI, the iframe URI or the HTML itself, depending on
        // getType().
        return mValue;
    }

    @Nullable
    public String getCreativeType() {
        return mCreativeType;
    }

    @Override
    public String toString() {
        // Includes the whole value, so an HTML resource prints all of its markup.
        return MoreObjects.toStringHelper(this).add("type", mType).add("value", mValue)
                .add("creativeType", mCreativeType).toString();
    }
}
