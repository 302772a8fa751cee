package com.amazon.avod.playback;

import com.amazon.avod.playback.config.PlaybackDebugOverride;

import javax.annotation.Nonnull;

/**
 * When a live event started and how long it runs.
 */
public class LiveEventInfo {
    private final long mEventStartTimeMillis;
    private final long mEventDurationMillis;

    public LiveEventInfo(long eventStartTimeMillis, long eventDurationMillis) {
        mEventStartTimeMillis = eventStartTimeMillis;
        mEventDurationMillis = eventDurationMillis;
    }

    /**
     * @param scheduledDurationMillis how long the event is scheduled to run.
     * @param eventDurationMillis how long it runs as far as is known now.
     * @param isOverridable whether a duration set in the debug override replaces both.
     * @return the event's info; it runs for the longer of the two durations unless overridden.
     */
    @Nonnull
    public static LiveEventInfo newLiveEventInfo(final long scheduledDurationMillis, final long eventStartTimeMillis,
            final long eventDurationMillis, @Nonnull final PlaybackDebugOverride override, final boolean isOverridable) {
        final long overrideDurationMillis = override.getLiveEventDurationOverrideMillis();
        if (isOverridable && overrideDurationMillis >= 0) {
            return new LiveEventInfo(eventStartTimeMillis, overrideDurationMillis);
        }
        return new LiveEventInfo(eventStartTimeMillis, Math.max(scheduledDurationMillis, eventDurationMillis));
    }
}
