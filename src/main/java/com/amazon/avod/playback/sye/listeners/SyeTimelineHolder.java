/*
 * Holds the latest timeline from the Sye player and serves it back as ISyeTimelineInfo, forwarding
 * each update's position to PlaybackListenerProxy. A position set through setSeekingPosUtcMillis
 * overrides the reported one until the next timeline update.
 */
package com.amazon.avod.playback.sye.listeners;

import com.amazon.avod.media.playback.internal.PlaybackListenerProxy;
import com.google.common.base.Preconditions;
import com.valvovik.sye.syeClient.generated.enums.PlaybackType;
import com.valvovik.sye.syeClient.playerListeners.ITimelineListener;
import com.valvovik.sye.syeClient.timeshift.ISyeTimelineInfo;

import javax.annotation.Nonnull;

public class SyeTimelineHolder implements ITimelineListener, ISyeTimelineInfo {
    /**
     * Sentinel meaning no seek position is pending.
     */
    private static final long INVALID_TIME = -1L;
    private final PlaybackListenerProxy mPlaybackListenerProxy;
    private ISyeTimelineInfo mTimeline;
    private long mSeekingPosUtcMillis = INVALID_TIME;

    public SyeTimelineHolder(@Nonnull final PlaybackListenerProxy playbackListenerProxy) {
        mPlaybackListenerProxy = Preconditions.checkNotNull(playbackListenerProxy, "playbackListenerProxy");
    }

    @Override
    public void onTimelineUpdate(@Nonnull final ISyeTimelineInfo timeline) {
        mPlaybackListenerProxy.onTimeDataChange(timeline.getCurrentPosUtcMillis());
        mTimeline = timeline;
        // Any update drops the pending seek position.
        mSeekingPosUtcMillis = INVALID_TIME;
    }

    @Override
    public PlaybackType getPlaybackType() {
        // Before any update, the getters return Live, position 0, no timeline, and a fill rate of
        // 0.
        return mTimeline == null ? PlaybackType.Live : mTimeline.getPlaybackType();
    }

    @Override
    public long getCurrentPosUtcMillis() {
        // For example, after setSeekingPosUtcMillis(5000) this returns 5000 until onTimelineUpdate
        // runs, whatever the stored timeline holds.
        if (mSeekingPosUtcMillis != INVALID_TIME) {
            return mSeekingPosUtcMillis;
        }
        return mTimeline == null ? 0L : mTimeline.getCurrentPosUtcMillis();
    }

    @Override
    public long getLivePosUtcMillis() {
        return mTimeline == null ? 0L : mTimeline.getLivePosUtcMillis();
    }

    @Override
    public boolean getShowTimeline() {
        return mTimeline == null ? false : mTimeline.getShowTimeline();
    }

    @Override
    public double getThumbnailFillrate() {
        return mTimeline == null ? 0.0 : mTimeline.getThumbnailFillrate();
    }

    public void setSeekingPosUtcMillis(long seekingPosUtcMillis) {
        mSeekingPosUtcMillis = seekingPosUtcMillis;
    }
}
