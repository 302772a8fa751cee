package com.amazon.avod.playback.sye.events;

import com.google.common.base.Preconditions;
import com.valvovik.sye.syeClient.generated.enums.SyePlayerError;

import javax.annotation.Nonnull;

/**
 * Posted when the Sye player reports an error, with its message and whether it ends the playback
 * (no domain left to fail over to) or the player goes on.
 */
public class SyeErrorEvent {
    private final SyePlayerError mError;
    private final String mMessage;
    private final boolean mIsFatal;

    public SyeErrorEvent(@Nonnull final SyePlayerError error, @Nonnull final String message, final boolean isFatal) {
        mError = Preconditions.checkNotNull(error, "error");
        mMessage = Preconditions.checkNotNull(message, "message");
        mIsFatal = isFatal;
    }

    @Nonnull
    public SyePlayerError getError() {
        return mError;
    }

    @Nonnull
    public String getMessage() {
        return mMessage;
    }

    public boolean isFatal() {
        return mIsFatal;
    }
}
