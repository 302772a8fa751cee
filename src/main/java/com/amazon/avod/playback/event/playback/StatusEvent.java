package com.amazon.avod.playback.event.playback;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.playback.support.RendererPerformanceData;
import com.amazon.avod.playback.event.PlaybackEvent;

import javax.annotation.Nullable;

/**
 * The periodic status of a playing player: the playback time, the time of the last rendered
 * frame, the last video and audio timestamps handed to the renderer (all in nanoseconds), the
 * renderer's performance data and the id of the period playing.
 */
public class StatusEvent extends PlaybackEvent {
    private final long mStateUpdateTimestampInNanos;
    private final long mLastVideoTimestampInNanos;
    private final long mLastAudioTimestampInNanos;
    private final RendererPerformanceData mRendererPerformanceData;
    private final String mPeriodId;

    public StatusEvent(final long playbackTimeInNanos, final long stateUpdateTimestampInNanos,
            final long lastVideoTimestampInNanos, final long lastAudioTimestampInNanos,
            @Nullable final RendererPerformanceData rendererPerformanceData, @Nullable final String periodId) {
        super(new TimeSpan(playbackTimeInNanos));
        mStateUpdateTimestampInNanos = stateUpdateTimestampInNanos;
        mLastVideoTimestampInNanos = lastVideoTimestampInNanos;
        mLastAudioTimestampInNanos = lastAudioTimestampInNanos;
        mRendererPerformanceData = rendererPerformanceData;
        mPeriodId = periodId;
    }
}
