/*
 * Checks for a preroll when server-inserted ad playback begins, using the break the selector picks
 * for the video's start time. PLAY is fired first in every case. Then either a trigger for that
 * break fires, or a feature-content event goes to the content reporter. The preroll status is
 * reported last.
 */
package com.amazon.avod.media.ads.internal.adplaybackstatemachine;

import com.amazon.avod.fsm.Trigger;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.ads.AdBreak;
import com.amazon.avod.media.ads.internal.AdBreakSelector;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;
import com.amazon.avod.media.ads.internal.state.AdBreakTrigger;
import com.amazon.avod.media.ads.internal.state.PrerollStatus;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusContentReporter;
import com.amazon.avod.media.playback.state.trigger.PlayerTriggerType;
import com.amazon.avod.media.playback.state.trigger.PlayerTriggers;
import com.amazon.avod.playback.event.PlaybackContentEvent;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

public class ServerInsertedAdCheckPrerollState extends CheckPrerollState {
    /**
     * Receives the feature-content event when no preroll is playable.
     */
    private final AloysiusContentReporter mAloysiusContentReporter;

    public ServerInsertedAdCheckPrerollState(@Nonnull final AdPlaybackStateMachineContext context,
                                            @Nonnull final AdBreakSelector breakSelector,
                                            @Nonnull final AloysiusContentReporter aloysiusContentReporter) {
        super(context, breakSelector);
        mAloysiusContentReporter = Preconditions.checkNotNull(aloysiusContentReporter, "aloysiusContentReporter");
    }

    @Override
    public void enter(final Trigger<PlayerTriggerType> prevTrigger) {
        final TimeSpan startTime = getContext().getVideoSpecification().getStartTime();
        final AdBreak nextBreak = mBreakSelector.selectNextBreak(getContext().getPlan(), startTime);
        final PrerollStatus prerollStatus = PrerollStatus.getPrerollStatus(startTime, nextBreak, getContext());
        // PLAY goes first in both branches, so any break trigger is handled by the state PLAY
        // leads to. In the machine built in this document that is the primary content state, which
        // registers BEGIN_AD_BREAK.
        this.doTrigger(PlayerTriggers.PLAY);
        if (prerollStatus.isAvailableForPlayback()) {
            this.doTrigger(new AdBreakTrigger(nextBreak));
        } else {
            mAloysiusContentReporter.handlePlaybackContentEvent(new PlaybackContentEvent(
                    getContext().getVideoSpecification().getContentId(),
                    getContext().getPrimaryPlayer(),
                    "Feature"));
        }
        reportPrerollStatus(prerollStatus);
    }
}
