package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.fsm.StateBase;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;
import com.amazon.avod.media.playback.state.PlayerStateType;
import com.amazon.avod.media.playback.state.trigger.PlayerTriggerType;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * A state of ad-enabled playback: a type, and the context its machine's states share. Entering and
 * leaving do nothing unless a subclass says otherwise.
 */
public class AdEnabledPlaybackState extends StateBase<PlayerStateType, PlayerTriggerType> {
    private final PlayerStateType mType;
    private final AdPlaybackStateMachineContext mContext;

    public AdEnabledPlaybackState(@Nonnull final PlayerStateType type, @Nonnull final AdPlaybackStateMachineContext context) {
        super(Preconditions.checkNotNull(context, "context").getStateMachine());
        mType = Preconditions.checkNotNull(type, "type");
        mContext = context;
    }

    @Override
    public PlayerStateType getType() {
        return mType;
    }

    @Nonnull
    public AdPlaybackStateMachineContext getContext() {
        return mContext;
    }
}
