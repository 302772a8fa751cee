/*
 * Marks an ad clip as paused with the AD_PAUSE type and adds no entry or exit work of its own.
 */
package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;

import javax.annotation.Nonnull;

/**
 * An ad clip is paused.
 */
public class AdPauseState extends AdEnabledPlaybackState {
    public AdPauseState(@Nonnull final AdPlaybackStateMachineContext context) {
        super(AdEnabledPlayerStateType.AD_PAUSE, context);
    }
}
