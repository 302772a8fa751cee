/*
 * Wraps a VastResource for the player and passes its type and value through. It needs a non-null
 * resource.
 */
package com.amazon.avod.ads.api;

import com.amazon.avod.ads.parser.vast.VastResource;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * A creative resource of an ad, as the player shows it.
 */
public class Resource {
    private final VastResource mVastResource;

    public Resource(@Nonnull final VastResource vastResource) {
        mVastResource = Preconditions.checkNotNull(vastResource, "vastResource");
    }

    @Nonnull
    public VastResource.Type getType() {
        return mVastResource.getType();
    }

    @Nonnull
    public String getValue() {
        return mVastResource.getValue();
    }

    @Override
    public String toString() {
        // Prints the wrapped resource, including its full value, which for an HTML resource can be
        // a long block of markup.
        return MoreObjects.toStringHelper(this).add("resource", mVastResource).toString();
    }
}
