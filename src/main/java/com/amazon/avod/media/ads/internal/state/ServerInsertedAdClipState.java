/*
 * On entry the state works out the playhead position: the seek target, after moving the primary
 * player there, or else the player's current position. It then walks the current break's unplayed
 * clips, marking as played each one that ends at or before that position, and fires NO_MORE_ADS if
 * none is left. Otherwise it makes the clip current in the context, reports AdClipBegin, posts
 * that the primary player is showing an ad, and schedules a timeline task at the clip's end that
 * fires COMPLETED. On exit it removes that task, posts the unset event, sends a complete or close
 * event depending on the trigger, reports AdClipEnd, marks the clip played and clears it.
 */
package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.event.AdEventTransport;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.fsm.SimpleTrigger;
import com.amazon.avod.fsm.Trigger;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.ads.AdBreak;
import com.amazon.avod.media.ads.AdClipVideoPlayerSetEvent;
import com.amazon.avod.media.ads.AdClipVideoPlayerUnsetEvent;
import com.amazon.avod.media.ads.internal.AdManagerBasedAdClip;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;
import com.amazon.avod.media.diagnostics.DiagnosticsOverlayToggler;
import com.amazon.avod.media.framework.volume.VolumeManager;
import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.avod.media.playback.monitoring.TimelineMonitor;
import com.amazon.avod.media.playback.monitoring.TimelineMonitoringTask;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;
import com.amazon.avod.media.playback.state.trigger.PlayerTriggerType;
import com.amazon.avod.media.playback.state.trigger.SeekTrigger;
import com.amazon.avod.media.playback.state.trigger.StandardPlayerTriggerType;
import com.amazon.avod.playback.smoothstream.ServerInsertedManifestTimelineManager;
import com.amazon.avod.qos.metrics.MetricsBuilder;
import com.amazon.avod.util.CastUtils;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An ad clip of the current break plays inside the primary stream, on the primary player: the clip
 * ends (COMPLETED) when the player reaches the clip's end on the stream's timeline. Clips that the
 * player is past already (after a seek) count as played. A seek within the break moves the primary
 * player first.
 */
public class ServerInsertedAdClipState extends AdClipState {
    /**
     * Also handed to the superclass; kept here to post the player set and unset events.
     */
    private final AdEventTransport mAdEventTransport;
    private final TimelineMonitor mTimelineMonitor;
    /**
     * Non-null only while a clip is playing, so that exit can unschedule the end task.
     */
    @Nullable private TimelineMonitoringTask mClipEndTask;

    public ServerInsertedAdClipState(@Nonnull final AdPlaybackStateMachineContext context,
            @Nonnull final DiagnosticsOverlayToggler diagnosticsToggler,
            @Nonnull final AdEventTransport adEventTransport,
            @Nonnull final PlaybackMediaEventReporters playbackMediaEventReporters,
            @Nonnull final TimelineMonitor timelineMonitor,
            @Nonnull final VolumeManager volumeManager,
            @Nonnull final PlaybackEventTransport playbackEventTransport,
            @Nonnull final ServerInsertedManifestTimelineManager serverInsertedManifestTimelineManager) {
        super(context, diagnosticsToggler, adEventTransport, playbackMediaEventReporters);
        mAdEventTransport = Preconditions.checkNotNull(adEventTransport, "adEventTransport");
        mTimelineMonitor = Preconditions.checkNotNull(timelineMonitor, "timelineMonitor");
        Preconditions.checkNotNull(volumeManager, "volumeManager");
        Preconditions.checkNotNull(playbackEventTransport, "playbackEventTransport");
        Preconditions.checkNotNull(serverInsertedManifestTimelineManager, "serverInsertedManifestTimelineManager");
    }

    @Override
    public void enter(@Nullable final Trigger<PlayerTriggerType> enteringTrigger) {
        final VideoPlayer primaryPlayer = getContext().getPrimaryPlayer();
        final SeekTrigger seekTrigger = CastUtils.castTo(enteringTrigger, SeekTrigger.class);
        final TimeSpan position;
        if (seekTrigger != null) {
            position = seekTrigger.getSeekTime();
            // The player is moved before the clips are checked, so the clip chosen below matches
            // where playback actually resumes.
            primaryPlayer.seekTo(position.getTotalMilliseconds());
        } else {
            position = TimeSpan.fromMilliseconds(primaryPlayer.getCurrentPosition());
        }

        final AdBreak adBreak = getContext().getCurrentAdBreak();
        // With no current break there is nothing to play, and adClip stays null.
        AdManagerBasedAdClip adClip = adBreak == null ? null
                : CastUtils.castTo(adBreak.findNextUnplayedClip(), AdManagerBasedAdClip.class);
        // Marking a clip played is what lets findNextUnplayedClip return the next one; without it
        // this loop would repeat on the same clip. For example, at position 95 s, a clip from 60 s
        // lasting 20 s ends at 80 s and is skipped, while a clip from 80 s lasting 30 s ends at
        // 110 s and plays. A clip ending exactly at the position counts as passed.
        while (adClip != null && TimeSpan.add(adClip.getAdClipStartTime(), adClip.getDuration()).compareTo(position) <= 0) {
            adClip.setPlayed(true);
            adClip = CastUtils.castTo(adBreak.findNextUnplayedClip(), AdManagerBasedAdClip.class);
        }
        if (adClip == null) {
            // The method returns here, so no clip is made current and no end task is scheduled;
            // exit then finds no current clip.
            doTrigger(AdEnabledPlayerTriggers.NO_MORE_ADS);
            return;
        }

        // Stored in the context because exit reads the clip back from there rather than from a
        // field.
        getContext().setCurrentAdClip(adClip);
        getContext().getPrimaryEventReporter().reportMetric(
                new MetricsBuilder().adId(adClip.getAdId()).eventType("AdEvent").eventSubtype("AdClipBegin"));
        mAdEventTransport.postEvent(new AdClipVideoPlayerSetEvent(primaryPlayer));
        // The end is on the stream's timeline: start plus duration, for example 80 s + 30 s = 110
        // s, so the task is scheduled at 110000 ms.
        final TimeSpan clipEnd = TimeSpan.add(adClip.getAdClipStartTime(), adClip.getDuration());
        mClipEndTask = new TimelineMonitoringTask(clipEnd.getTotalMilliseconds(), new Runnable() {
            @Override
            public void run() {
                doTrigger(new SimpleTrigger<PlayerTriggerType>(StandardPlayerTriggerType.COMPLETED));
            }
        }, true);
        // The task watches the primary player, since server-inserted clips play within its stream.
        mTimelineMonitor.scheduleTask(primaryPlayer, mClipEndTask);
    }

    @Override
    public void exit(@Nullable final Trigger<PlayerTriggerType> exitingTrigger) {
        if (mClipEndTask != null) {
            // The task is removed first, so a clip end reached later cannot fire COMPLETED in some
            // other state.
            mTimelineMonitor.removeTask(getContext().getPrimaryPlayer(), mClipEndTask);
            mClipEndTask = null;
        }
        final AdManagerBasedAdClip currentAdClip = getContext().getCurrentAdClip();
        if (currentAdClip == null) {
            // Reached after a NO_MORE_ADS entry; nothing was begun, so no end events are sent.
            return;
        }
        mAdEventTransport.postEvent(new AdClipVideoPlayerUnsetEvent(getContext().getPrimaryPlayer()));
        // A complete event goes out only on COMPLETED and a close event only on SHUTDOWN; other
        // triggers, such as a seek or a skip, send neither.
        if (exitingTrigger != null) {
            if (exitingTrigger.getType() == StandardPlayerTriggerType.COMPLETED) {
                currentAdClip.sendCompleteEvent(getContext().getOfferType());
            } else if (exitingTrigger.getType() == StandardPlayerTriggerType.SHUTDOWN) {
                currentAdClip.sendCloseEvent(getContext().getOfferType());
            }
        }
        getContext().getPrimaryEventReporter().reportMetric(
                new MetricsBuilder().adId(currentAdClip.getAdId()).eventType("AdEvent").eventSubtype("AdClipEnd"));
        // The clip is marked played whatever the trigger, so the next entry for this break moves
        // on to the following clip.
        currentAdClip.setPlayed(true);
        getContext().setCurrentAdClip(null);
    }
}
