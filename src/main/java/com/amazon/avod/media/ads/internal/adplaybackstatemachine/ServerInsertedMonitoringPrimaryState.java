/*
 * Arms a one-shot task on the primary player's timeline that fires a BEGIN_AD_BREAK trigger
 * carrying the chosen break. On each entry the state reads the player position, asks the selector
 * for a break from the current plan, and then does one of three things: nothing when there is
 * none, fire at once when the break has already started, or schedule the trigger at the break's
 * absolute start. Exit removes the pending task. Plan and timeline updates fire AD_PLAN_READY, so
 * that entry can run again and recompute against the new data. Live streams also start clip
 * tracking on entry, which stops only on a SHUTDOWN or ERROR exit.
 */
package com.amazon.avod.media.ads.internal.adplaybackstatemachine;

import com.amazon.avod.fsm.Trigger;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.ads.AdBreak;
import com.amazon.avod.media.ads.AdPlan;
import com.amazon.avod.media.ads.internal.AdBreakSelector;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;
import com.amazon.avod.media.ads.internal.LiveAdTrackingManager;
import com.amazon.avod.media.ads.internal.state.AdBreakTrigger;
import com.amazon.avod.media.ads.internal.state.AdEnabledPlaybackState;
import com.amazon.avod.media.ads.internal.state.AdEnabledPlayerStateType;
import com.amazon.avod.media.ads.internal.state.AdEnabledPlayerTriggers;
import com.amazon.avod.media.ads.internal.state.AdPlanUpdateListener;
import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.avod.media.playback.monitoring.TimelineMonitor;
import com.amazon.avod.media.playback.monitoring.TimelineMonitoringTask;
import com.amazon.avod.media.playback.state.trigger.PlayerTriggerType;
import com.amazon.avod.media.playback.state.trigger.StandardPlayerTriggerType;
import com.amazon.avod.playback.smoothstream.ServerInsertedManifestTimelineManager;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Watches the primary stream for the next unplayed ad break of the plan: when the player reaches
 * the break's start on the stream's timeline the break begins (at once when the player is inside
 * it already). A new plan or timeline sets the watch up afresh. For a live stream, the clips the
 * stream reaches are reported as well, until the playback shuts down or fails.
 */
public class ServerInsertedMonitoringPrimaryState extends AdEnabledPlaybackState implements AdPlanUpdateListener {
    private final TimelineMonitor mTimelineMonitor;
    private final AdBreakSelector mBreakSelector;
    private final LiveAdTrackingManager mLiveAdTrackingManager;
    /**
     * Kept so that exit can remove exactly the task that entry scheduled. It is null whenever no
     * break start is pending.
     */
    @Nullable private TimelineMonitoringTask mBreakStartTask;

    public ServerInsertedMonitoringPrimaryState(@Nonnull final AdPlaybackStateMachineContext context,
            @Nonnull final TimelineMonitor timelineMonitor,
            @Nonnull final AdBreakSelector breakSelector,
            @Nonnull final LiveAdTrackingManager liveAdTrackingManager,
            @Nonnull final ServerInsertedManifestTimelineManager serverInsertedManifestTimelineManager) {
        super(AdEnabledPlayerStateType.MONITORING_PRIMARY_CONTENT, context);
        mTimelineMonitor = Preconditions.checkNotNull(timelineMonitor, "timelineMonitor");
        mBreakSelector = Preconditions.checkNotNull(breakSelector, "breakSelector");
        mLiveAdTrackingManager = Preconditions.checkNotNull(liveAdTrackingManager, "liveAdTrackingManager");
        Preconditions.checkNotNull(serverInsertedManifestTimelineManager,
                "serverInsertedManifestTimelineManager");
        // Plan updates re-enter this state (AD_PLAN_READY); the other states have no such transition.
        context.addAdPlanUpdateListener(this);
    }

    @Override
    public void enter(@Nullable final Trigger<PlayerTriggerType> trigger) {
        // Runs on every entry, including re-entries after a plan update.
        if (getContext().getVideoSpecification().isLiveStream()) {
            mLiveAdTrackingManager.startTracking();
        }
        final VideoPlayer primaryPlayer = getContext().getPrimaryPlayer();
        // Both the position and the break start times are compared as TimeSpans measured in
        // milliseconds on the primary stream's timeline.
        final TimeSpan position = TimeSpan.fromMilliseconds(primaryPlayer.getCurrentPosition());
        final AdBreak nextBreak = mBreakSelector.selectBreakEndingAfter(getContext().getPlan(), position);
        // With no break to wait for, nothing is scheduled, and the state waits for a plan or
        // timeline update or another trigger.
        if (nextBreak == null) {
            return;
        }
        // This handles a start at or before the position. For example, a break starting at 60000
        // ms with the player at 62000 ms gives compareTo ≤ 0, so the break begins immediately
        // instead of waiting for a time that has already passed.
        if (nextBreak.getAbsoluteStartTime().compareTo(position) <= 0) {
            doTrigger(new AdBreakTrigger(nextBreak));
            return;
        }
        // The task's time is the break start in milliseconds. The final nextBreak is captured, so
        // the trigger carries the break chosen on this entry even if the plan changes later.
        mBreakStartTask = new TimelineMonitoringTask(nextBreak.getAbsoluteStartTime().getTotalMilliseconds(), new Runnable() {
            @Override
            public void run() {
                doTrigger(new AdBreakTrigger(nextBreak));
            }
        }, true);
        // Scheduled on the primary player, whose timeline the break times are measured against.
        mTimelineMonitor.scheduleTask(primaryPlayer, mBreakStartTask);
    }

    @Override
    public void exit(@Nullable final Trigger<PlayerTriggerType> trigger) {
        // Removing the pending task prevents a stale break trigger from firing after the state has
        // been left. Nulling it means a second exit does nothing.
        if (mBreakStartTask != null) {
            mTimelineMonitor.removeTask(getContext().getPrimaryPlayer(), mBreakStartTask);
            mBreakStartTask = null;
        }
        // Only SHUTDOWN and ERROR stop live tracking. Other exits, such as into an ad break, or a
        // null trigger, leave tracking running.
        if (trigger != null && (trigger.getType() == StandardPlayerTriggerType.SHUTDOWN
                || trigger.getType() == StandardPlayerTriggerType.ERROR)) {
            mLiveAdTrackingManager.stopTracking();
        }
    }

    /**
     * The new plan is not read here. The entry triggered by AD_PLAN_READY reads the plan from the
     * context again.
     */
    @Override
    public void onPlanUpdated(@Nonnull final AdPlan adPlan) {
        doTrigger(AdEnabledPlayerTriggers.AD_PLAN_READY);
    }

    @Override
    public void onTimelineUpdated() {
        // Same path as a plan update: fire AD_PLAN_READY so that the next break's start is
        // recomputed against the new timeline.
        doTrigger(AdEnabledPlayerTriggers.AD_PLAN_READY);
    }
}
