package com.amazon.avod.playbackresourcev2;

import com.amazon.avod.xray.XRayFragmentBase;
import com.google.common.base.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The X-ray metadata resource of a PRSv2 response, around the metadata it carries, if any.
 */
public class XRayFragmentBaseV2 {
    private final Optional<XRayFragmentBase> mXRayFragmentBase;

    public XRayFragmentBaseV2(@Nullable final XRayFragmentBase xRayFragmentBase) {
        mXRayFragmentBase = Optional.fromNullable(xRayFragmentBase);
    }

    @Nonnull
    public Optional<XRayFragmentBase> getXRayFragmentBase() {
        return mXRayFragmentBase;
    }
}
