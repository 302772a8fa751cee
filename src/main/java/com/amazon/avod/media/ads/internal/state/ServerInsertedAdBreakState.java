/*
 * On entry the state takes the break from an AdBreakTrigger and stores it as the context's current
 * break. It then resets the break buffer context, reports an AdBreakBegin metric and a content
 * event labelled "Ad", and fires PLAY_AD. On exit it reads the break back from the context, seeks
 * the primary player past the break when the leaving trigger is SKIP_CURRENT_AD_BREAK or
 * AD_CLIP_ERROR, marks each clip played, reports AdBreakEnd and clears the current break. The
 * context's current break is shared with ServerInsertedAdClipState, which takes its next clip from
 * it.
 */
package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.fsm.Trigger;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.ads.AdBreak;
import com.amazon.avod.media.ads.AdClip;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;
import com.amazon.avod.media.playback.monitoring.TimelineMonitor;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;
import com.amazon.avod.media.playback.state.trigger.PlayerTriggerType;
import com.amazon.avod.playback.event.PlaybackContentEvent;
import com.amazon.avod.playback.smoothstream.ServerInsertedManifestTimelineManager;
import com.amazon.avod.util.CastUtils;
import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An ad break of the primary stream plays: the break of the {@link AdBreakTrigger} becomes current
 * and its clips play one after another. A break left early (skipped, or failed) moves the primary
 * player to the break's end; a break left in any way counts as played.
 */
public class ServerInsertedAdBreakState extends AdEnabledPlaybackState {
    /**
     * Used on entry to report that ad content has started on the primary player.
     */
    private final PlaybackMediaEventReporters mPlaybackMediaEventReporters;

    public ServerInsertedAdBreakState(@Nonnull final AdPlaybackStateMachineContext context,
            @Nonnull final PlaybackEventTransport playbackEventTransport,
            @Nonnull final PlaybackMediaEventReporters playbackMediaEventReporters,
            @Nonnull final TimelineMonitor timelineMonitor,
            @Nonnull final ServerInsertedManifestTimelineManager serverInsertedManifestTimelineManager) {
        super(AdEnabledPlayerStateType.AD_BREAK, context);
        Preconditions.checkNotNull(playbackEventTransport, "playbackEventTransport");
        mPlaybackMediaEventReporters = Preconditions.checkNotNull(playbackMediaEventReporters, "playbackMediaEventReporters");
        Preconditions.checkNotNull(timelineMonitor, "timelineMonitor");
        Preconditions.checkNotNull(serverInsertedManifestTimelineManager, "serverInsertedManifestTimelineManager");
    }

    @Override
    public void enter(@Nullable final Trigger<PlayerTriggerType> trigger) {
        final AdBreakTrigger adBreakTrigger = CastUtils.castTo(trigger, AdBreakTrigger.class);
        // Without an AdBreakTrigger (castTo gives null), nothing is set or reported and PLAY_AD is
        // not fired.
        if (adBreakTrigger == null) {
            return;
        }
        final AdBreak adBreak = adBreakTrigger.getBreak();
        // This must come before PLAY_AD, because the clip state looks up its clip in the context's
        // current break.
        getContext().setCurrentAdBreak(adBreak);
        // Buffering bookkeeping starts fresh for each break.
        getContext().getAdBreakBufferContext().reset();
        // The begin metric records the break's absolute start and its duration; the end metric
        // later records only the start.
        getContext().getPrimaryEventReporter().reportMetric("AdEvent", "AdBreakBegin", null,
                String.format(Locale.US, "AdBreakStartTime: %s, AdBreakDuration: %s",
                        adBreak.getAbsoluteStartTime(), adBreak.getDuration()), null);
        mPlaybackMediaEventReporters.getContentReporter().handlePlaybackContentEvent(new PlaybackContentEvent(
                getContext().getVideoSpecification().getContentId(),
                getContext().getPrimaryPlayer(),
                "Ad"));
        // PLAY_AD is fired last, once the break is stored and reported, so the clip state finds
        // everything in place.
        doTrigger(AdEnabledPlayerTriggers.PLAY_AD);
    }

    @Override
    public void exit(@Nullable final Trigger<PlayerTriggerType> trigger) {
        final AdBreak adBreak = getContext().getCurrentAdBreak();
        // Nothing to clean up when no break was made current, for example after an entry without
        // an AdBreakTrigger.
        if (adBreak == null) {
            return;
        }
        // Only a skip or a clip error moves the player; any other leaving trigger leaves the
        // player where it is.
        if (trigger != null && (trigger.getType() == AdEnabledPlayerTriggerType.SKIP_CURRENT_AD_BREAK
                || trigger.getType() == AdEnabledPlayerTriggerType.AD_CLIP_ERROR)) {
            // For example, a break starting at 600 s and lasting 90 s gives 690 s, so the player
            // seeks to 690000 ms.
            final TimeSpan breakEnd = TimeSpan.add(adBreak.getAbsoluteStartTime(), adBreak.getDuration());
            getContext().getPrimaryPlayer().seekTo(breakEnd.getTotalMilliseconds());
        }
        // Clips never shown because of a skip or an error are marked too, so the clip state, if
        // entered again for this break, finds no unplayed clip.
        for (final AdClip clip : adBreak.getClips()) {
            clip.setPlayed(true);
        }
        getContext().getPrimaryEventReporter().reportMetric("AdEvent", "AdBreakEnd", null,
                String.format(Locale.US, "AdBreakStartTime: %s", adBreak.getAbsoluteStartTime()), null);
        // The break is cleared last, after its start time has been used for the end metric.
        getContext().setCurrentAdBreak(null);
    }
}
