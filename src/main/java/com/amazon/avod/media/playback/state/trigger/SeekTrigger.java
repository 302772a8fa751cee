/*
 * Carries the target position of a seek together with the SEEK type, so the state machine can read
 * where to seek when it handles the trigger.
 */
package com.amazon.avod.media.playback.state.trigger;

import com.amazon.avod.fsm.Trigger;
import com.amazon.avod.media.TimeSpan;
import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * A seek of the player to a position.
 */
@Immutable
public class SeekTrigger implements Trigger<PlayerTriggerType> {
    private final TimeSpan mSeekTime;

    public SeekTrigger(@Nonnull final TimeSpan seekTime) {
        // Rejects null here so that getSeekTime can promise a non-null position.
        mSeekTime = Preconditions.checkNotNull(seekTime, "seekTime");
    }

    @Override
    public PlayerTriggerType getType() {
        return StandardPlayerTriggerType.SEEK;
    }

    @Nonnull
    public TimeSpan getSeekTime() {
        return mSeekTime;
    }

    @Override
    public String toString() {
        // Locale.US keeps the text the same whatever the device's locale.
        return String.format(Locale.US, "[Trigger: %s to %s]", getType(), mSeekTime);
    }
}
