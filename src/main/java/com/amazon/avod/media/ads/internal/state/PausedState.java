/*
 * Marks the primary content as paused with the PAUSED type and adds no entry or exit work of its
 * own.
 */
package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;

import javax.annotation.Nonnull;

/**
 * The primary content is paused.
 */
public class PausedState extends AdEnabledPlaybackState {
    public PausedState(@Nonnull final AdPlaybackStateMachineContext context) {
        super(AdEnabledPlayerStateType.PAUSED, context);
    }
}
