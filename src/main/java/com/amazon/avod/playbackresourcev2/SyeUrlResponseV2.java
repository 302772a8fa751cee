package com.amazon.avod.playbackresourcev2;

import com.amazon.atvplaybackresource.SyeUrlResponse;
import com.google.common.base.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The Sye URLs resource of a PRSv2 response: whether it holds a result, and the resource's error.
 */
public class SyeUrlResponseV2 {
    private final boolean mHasResult;
    private final Optional<Prsv2Error> mError;

    SyeUrlResponseV2(final boolean hasResult, @Nullable final Prsv2Error error) {
        mHasResult = hasResult;
        mError = Optional.fromNullable(error);
    }

    @Nonnull
    public Optional<Prsv2Error> getError() {
        return mError;
    }

    /**
     * @return the resource as the player's Sye URL response, or null when the service returned no result.
     */
    @Nullable
    public SyeUrlResponse transformToSyeUrlResponse() {
        return mHasResult ? new SyeUrlResponse() : null;
    }
}
