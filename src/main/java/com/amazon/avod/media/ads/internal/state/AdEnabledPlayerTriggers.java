/*
 * Shared single instances of the ad-enabled triggers that carry nothing but their type, each
 * wrapping one AdEnabledPlayerTriggerType in a SimpleTrigger. States fire these, and the private
 * constructor keeps the class from being instantiated.
 */
package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.fsm.SimpleTrigger;
import com.amazon.avod.fsm.Trigger;
import com.amazon.avod.media.playback.state.trigger.PlayerTriggerType;

/**
 * The ad-enabled triggers that carry nothing but their type.
 */
public final class AdEnabledPlayerTriggers {
    public static final Trigger<PlayerTriggerType> PLAY_AD =
            new SimpleTrigger<PlayerTriggerType>(AdEnabledPlayerTriggerType.PLAY_AD);
    public static final Trigger<PlayerTriggerType> NO_MORE_ADS =
            new SimpleTrigger<PlayerTriggerType>(AdEnabledPlayerTriggerType.NO_MORE_ADS);
    public static final Trigger<PlayerTriggerType> MONITOR_PRIMARY_CONTENT =
            new SimpleTrigger<PlayerTriggerType>(AdEnabledPlayerTriggerType.MONITOR_PRIMARY_CONTENT);
    /**
     * Fired when the plan or timeline is updated, so the monitoring state recomputes its next
     * break.
     */
    public static final Trigger<PlayerTriggerType> AD_PLAN_READY =
            new SimpleTrigger<PlayerTriggerType>(AdEnabledPlayerTriggerType.AD_PLAN_READY);

    private AdEnabledPlayerTriggers() {
    }
}
