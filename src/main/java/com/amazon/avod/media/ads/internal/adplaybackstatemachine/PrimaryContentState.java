package com.amazon.avod.media.ads.internal.adplaybackstatemachine;

import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.fsm.Trigger;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;
import com.amazon.avod.media.ads.internal.state.AdEnabledPlaybackState;
import com.amazon.avod.media.ads.internal.state.AdEnabledPlayerStateType;
import com.amazon.avod.media.ads.internal.state.AdEnabledPlayerTriggers;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusContentReporter;
import com.amazon.avod.media.playback.state.trigger.PlayerTriggerType;
import com.amazon.avod.media.playback.state.trigger.StandardPlayerTriggerType;
import com.amazon.avod.playback.event.PlaybackContentEvent;
import com.amazon.avod.playback.event.PrerollCompleteEvent;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The primary content plays. The first entry tells the session that the prerolls are done; a
 * return from an ad break tells the content reporter that the feature plays again. The state then
 * hands over to the monitoring of the primary content.
 */
public class PrimaryContentState extends AdEnabledPlaybackState {
    private final PlaybackEventTransport mPlaybackEventTransport;
    private final AloysiusContentReporter mAloysiusContentReporter;
    private boolean mHasPostedPrerollComplete = false;

    public PrimaryContentState(@Nonnull final AdPlaybackStateMachineContext context,
            @Nonnull final PlaybackEventTransport playbackEventTransport,
            @Nonnull final AloysiusContentReporter aloysiusContentReporter) {
        super(AdEnabledPlayerStateType.PRIMARY_CONTENT, context);
        mPlaybackEventTransport = Preconditions.checkNotNull(playbackEventTransport, "playbackEventTransport");
        mAloysiusContentReporter = Preconditions.checkNotNull(aloysiusContentReporter, "aloysiusContentReporter");
    }

    @Override
    public void enter(@Nullable final Trigger<PlayerTriggerType> trigger) {
        if (!mHasPostedPrerollComplete) {
            mHasPostedPrerollComplete = true;
            mPlaybackEventTransport.postEvent(new PrerollCompleteEvent());
        }
        // PLAY comes from the preroll check (which reports the feature itself) or from a pause.
        if (trigger != null && trigger.getType() != StandardPlayerTriggerType.PLAY) {
            mAloysiusContentReporter.handlePlaybackContentEvent(new PlaybackContentEvent(
                    getContext().getVideoSpecification().getContentId(),
                    getContext().getPrimaryPlayer(),
                    "Feature"));
        }
        doTrigger(AdEnabledPlayerTriggers.MONITOR_PRIMARY_CONTENT);
    }
}
