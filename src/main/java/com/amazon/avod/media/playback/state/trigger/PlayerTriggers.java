package com.amazon.avod.media.playback.state.trigger;

import com.amazon.avod.fsm.SimpleTrigger;
import com.amazon.avod.fsm.Trigger;

/**
 * The standard triggers that carry nothing but their type.
 */
public final class PlayerTriggers {
    public static final Trigger<PlayerTriggerType> PLAY = new SimpleTrigger<PlayerTriggerType>(StandardPlayerTriggerType.PLAY);

    private PlayerTriggers() {
    }
}
