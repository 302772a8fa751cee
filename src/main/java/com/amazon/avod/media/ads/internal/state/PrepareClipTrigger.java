/*
 * Hands one ad clip to the state machine under the fixed PREPARE_AD type, so the state it leads
 * into can take the clip back with getClip.
 */
package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.fsm.Trigger;
import com.amazon.avod.media.ads.internal.AdManagerBasedAdClip;
import com.amazon.avod.media.playback.state.trigger.PlayerTriggerType;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * Asks for the preparation of an ad clip whose presentation has been created.
 */
@Immutable
public class PrepareClipTrigger implements Trigger<PlayerTriggerType> {
    private final AdManagerBasedAdClip mClip;

    public PrepareClipTrigger(@Nonnull final AdManagerBasedAdClip clip) {
        // A null clip is rejected when the trigger is built, so getClip never returns null.
        mClip = Preconditions.checkNotNull(clip, "clip");
    }

    @Override
    public PlayerTriggerType getType() {
        return AdEnabledPlayerTriggerType.PREPARE_AD;
    }

    @Nonnull
    public AdManagerBasedAdClip getClip() {
        return mClip;
    }
}
