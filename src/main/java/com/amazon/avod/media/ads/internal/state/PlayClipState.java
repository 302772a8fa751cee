/*
 * Entry takes the context's current clip, attaches a fresh buffer listener to the clip's player,
 * schedules COMPLETED at the clip's duration on that player's timeline, and then starts the
 * player. Exit undoes each step on the same player and clears the fields. The fields are set only
 * between one entry and its exit.
 */
package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.fsm.SimpleTrigger;
import com.amazon.avod.fsm.Trigger;
import com.amazon.avod.media.ads.internal.AdManagerBasedAdClip;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;
import com.amazon.avod.media.ads.internal.config.AdsConfig;
import com.amazon.avod.media.framework.volume.VolumeManager;
import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.avod.media.playback.monitoring.TimelineMonitor;
import com.amazon.avod.media.playback.monitoring.TimelineMonitoringTask;
import com.amazon.avod.media.playback.state.trigger.PlayerTriggerType;
import com.amazon.avod.media.playback.state.trigger.StandardPlayerTriggerType;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Plays the current clip on its own player: its buffering is watched against the break's
 * allowance, and COMPLETED follows when the clip's end is reached.
 */
public class PlayClipState extends AdEnabledPlaybackState {
    private final AdsConfig mConfig;
    private final TimelineMonitor mTimelineMonitor;
    /**
     * These three fields are set together in enter and cleared together in exit, so exit detaches
     * from the player that entry used.
     */
    @Nullable private AdBreakBufferEventListener mBufferEventListener;
    @Nullable private VideoPlayer mClipPlayer;
    @Nullable private TimelineMonitoringTask mClipEndTask;

    public PlayClipState(@Nonnull final AdPlaybackStateMachineContext context,
            @Nonnull final AdsConfig config,
            @Nonnull final TimelineMonitor timelineMonitor,
            @Nonnull final VolumeManager volumeManager,
            @Nonnull final PlaybackEventTransport playbackEventTransport) {
        super(AdEnabledPlayerStateType.PLAY_CLIP, context);
        mConfig = Preconditions.checkNotNull(config, "config");
        mTimelineMonitor = Preconditions.checkNotNull(timelineMonitor, "timelineMonitor");
        Preconditions.checkNotNull(volumeManager, "volumeManager");
        Preconditions.checkNotNull(playbackEventTransport, "playbackEventTransport");
    }

    @Override
    public void enter(@Nullable final Trigger<PlayerTriggerType> trigger) {
        final AdManagerBasedAdClip clip = getContext().getCurrentAdClip();
        // With no current clip, nothing is attached or started. mClipPlayer stays null, so exit
        // returns at once.
        if (clip == null) {
            return;
        }
        final VideoPlayer player = clip.getPlayer();
        mClipPlayer = player;
        // A new listener for each clip, bound to the state machine so that it can fire triggers.
        mBufferEventListener = new AdBreakBufferEventListener(getContext(), mConfig, getContext().getStateMachine());
        // The listener is attached before onStartingClip and start, so buffering from the very
        // first frame is counted.
        player.addListener(mBufferEventListener);
        mBufferEventListener.onStartingClip();
        // Scheduled at the clip's duration on its own timeline. For example, a 15 s clip fires
        // COMPLETED at 15000 ms.
        mClipEndTask = new TimelineMonitoringTask(clip.getDuration().getTotalMilliseconds(), new Runnable() {
            @Override
            public void run() {
                doTrigger(new SimpleTrigger<PlayerTriggerType>(StandardPlayerTriggerType.COMPLETED));
            }
        }, true);
        // Scheduled before start, so the end task is in place before playback begins.
        mTimelineMonitor.scheduleTask(player, mClipEndTask);
        player.start();
    }

    @Override
    public void exit(@Nullable final Trigger<PlayerTriggerType> trigger) {
        // Guards against exit without a successful entry, such as when there was no clip.
        if (mClipPlayer == null) {
            return;
        }
        if (mBufferEventListener != null) {
            // The listener is told the clip is ending before it is detached.
            mBufferEventListener.onEndingClip();
            mClipPlayer.removeListener(mBufferEventListener);
        }
        if (mClipEndTask != null) {
            // Removing the task prevents a late COMPLETED once the state has been left.
            mTimelineMonitor.removeTask(mClipPlayer, mClipEndTask);
        }
        // Cleared so that a repeated exit does nothing.
        mClipPlayer = null;
        mBufferEventListener = null;
        mClipEndTask = null;
    }
}
