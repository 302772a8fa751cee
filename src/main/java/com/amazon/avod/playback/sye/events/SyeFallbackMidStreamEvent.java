package com.amazon.avod.playback.sye.events;

import com.google.common.base.Preconditions;
import com.valvovik.sye.syeClient.generated.enums.SyePlayerError;

import javax.annotation.Nonnull;

/**
 * Posted when a playing Sye stream can neither recover nor switch domain and playback falls back
 * to the regular player.
 */
public class SyeFallbackMidStreamEvent {
    private final SyePlayerError mError;

    public SyeFallbackMidStreamEvent(@Nonnull final SyePlayerError error) {
        mError = Preconditions.checkNotNull(error, "error");
    }

    @Nonnull
    public SyePlayerError getError() {
        return mError;
    }
}
