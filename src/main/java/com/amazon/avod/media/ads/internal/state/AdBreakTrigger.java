/*
 * Trigger of type BEGIN_AD_BREAK that also carries the break to play, so the receiving state can
 * read it through getBreak.
 */
package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.fsm.Trigger;
import com.amazon.avod.media.ads.AdBreak;
import com.amazon.avod.media.playback.state.trigger.PlayerTriggerType;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * Begins the playback of an ad break.
 */
@Immutable
public class AdBreakTrigger implements Trigger<PlayerTriggerType> {
    private final AdBreak mBreak;

    public AdBreakTrigger(@Nonnull final AdBreak adBreak) {
        // A null break throws NullPointerException at construction, so getBreak never returns
        // null.
        mBreak = Preconditions.checkNotNull(adBreak, "adBreak");
    }

    @Override
    public PlayerTriggerType getType() {
        return AdEnabledPlayerTriggerType.BEGIN_AD_BREAK;
    }

    @Nonnull
    public AdBreak getBreak() {
        return mBreak;
    }
}
