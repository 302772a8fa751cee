/*
 * On entry the state moves the primary player to the seek time and asks the selector for a break
 * of the plan that ends after that time. It fires an AdBreakTrigger only when that break has
 * already begun at the seek time, so a seek landing inside a break plays that break. A break still
 * ahead, no break at all, or an entry without a SeekTrigger each lead to MONITOR_PRIMARY_CONTENT.
 */
package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.fsm.Trigger;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.ads.AdBreak;
import com.amazon.avod.media.ads.internal.AdBreakSelector;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;
import com.amazon.avod.media.playback.state.trigger.PlayerTriggerType;
import com.amazon.avod.media.playback.state.trigger.SeekTrigger;
import com.amazon.avod.playback.smoothstream.ServerInsertedManifestTimelineManager;
import com.amazon.avod.util.CastUtils;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A seek in the primary stream: the primary player moves to the seek's position (stream timeline);
 * landing inside an unplayed break begins that break, otherwise the monitoring of the primary
 * content resumes.
 */
public class ServerInsertedSeekState extends AdEnabledPlaybackState {
    private final AdBreakSelector mBreakSelector;

    public ServerInsertedSeekState(@Nonnull final AdPlaybackStateMachineContext context,
            @Nonnull final AdBreakSelector breakSelector,
            @Nonnull final ServerInsertedManifestTimelineManager serverInsertedManifestTimelineManager) {
        super(AdEnabledPlayerStateType.SEEK_PRIMARY_CONTENT, context);
        mBreakSelector = Preconditions.checkNotNull(breakSelector, "breakSelector");
        Preconditions.checkNotNull(serverInsertedManifestTimelineManager, "serverInsertedManifestTimelineManager");
    }

    @Override
    public void enter(@Nullable final Trigger<PlayerTriggerType> trigger) {
        final SeekTrigger seekTrigger = CastUtils.castTo(trigger, SeekTrigger.class);
        if (seekTrigger == null) {
            // Without a SeekTrigger (castTo gives null), the player is not moved and monitoring
            // simply resumes.
            doTrigger(AdEnabledPlayerTriggers.MONITOR_PRIMARY_CONTENT);
            return;
        }
        final TimeSpan seekTime = seekTrigger.getSeekTime();
        // The seek happens in both outcomes, before the decision, so the break state starts from
        // the position the user asked for.
        getContext().getPrimaryPlayer().seekTo(seekTime.getTotalMilliseconds());
        final AdBreak adBreak = mBreakSelector.selectBreakEndingAfter(getContext().getPlan(), seekTime);
        // For example, with a break from 300 s lasting 60 s, a seek to 320 s finds it ending at
        // 360 s and starting at 300 s ≤ 320 s, so the break plays. A seek to 250 s finds the same
        // break but with a later start, so monitoring resumes. A start equal to the seek time
        // counts as inside.
        if (adBreak != null && adBreak.getAbsoluteStartTime().compareTo(seekTime) <= 0) {
            doTrigger(new AdBreakTrigger(adBreak));
        } else {
            doTrigger(AdEnabledPlayerTriggers.MONITOR_PRIMARY_CONTENT);
        }
    }
}
