/*
 * Implements the AD_CLIP state of the ad playback state machine. On entry it takes the current
 * break's next unplayed clip, builds its presentation and stores it as the context's current clip.
 * It then reports begin metrics, moves the diagnostics overlay to the clip and posts the clip's
 * player, and finally fires a PrepareClipTrigger. When no usable clip exists, or creating the
 * presentation returns false or throws, it fires NO_MORE_ADS instead and leaves the current clip
 * unset. On exit it reverses the overlay and player announcement, sends a complete or close event
 * depending on the trigger, reports end metrics and a diagnostics event, releases the
 * presentation, marks the clip played and clears the current clip.
 */
package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.event.AdEventTransport;
import com.amazon.avod.fsm.SimpleTrigger;
import com.amazon.avod.fsm.Trigger;
import com.amazon.avod.media.ads.AdClip;
import com.amazon.avod.media.ads.AdClipVideoPlayerSetEvent;
import com.amazon.avod.media.ads.AdClipVideoPlayerUnsetEvent;
import com.amazon.avod.media.ads.internal.AdManagerBasedAdClip;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;
import com.amazon.avod.media.diagnostics.DiagnosticsController;
import com.amazon.avod.media.diagnostics.DiagnosticsOverlayToggler;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusDiagnosticsReporter;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;
import com.amazon.avod.media.playback.state.trigger.PlayerTriggerType;
import com.amazon.avod.media.playback.state.trigger.StandardPlayerTriggerType;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.qos.metrics.MetricsBuilder;
import com.amazon.avod.qos.reporter.AloysiusDiagnosticEvent;
import com.amazon.avod.qos.reporter.AloysiusDiagnosticsState;
import com.amazon.avod.util.CastUtils;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Sets up the next unplayed clip of the current ad break and releases it on exit.
 */
public class AdClipState extends AdEnabledPlaybackState {
    private final DiagnosticsOverlayToggler mDiagnosticsToggler;
    @Nonnull
    private final AdEventTransport mAdEventTransport;
    private final PlaybackMediaEventReporters mPlaybackMediaEventReporters;

    public AdClipState(final AdPlaybackStateMachineContext context,
            final DiagnosticsOverlayToggler diagnosticsToggler,
            @Nonnull final AdEventTransport adEventTransport,
            @Nonnull final PlaybackMediaEventReporters playbackMediaEventReporters) {
        super(AdEnabledPlayerStateType.AD_CLIP, context);
        mDiagnosticsToggler = diagnosticsToggler;
        mAdEventTransport = Preconditions.checkNotNull(adEventTransport, "adEventTransport");
        mPlaybackMediaEventReporters = Preconditions.checkNotNull(playbackMediaEventReporters, "playbackMediaEventReporters");
    }

    @Override
    public void enter(@Nullable final Trigger<PlayerTriggerType> enteringTrigger) {
        // Each entry asks the break for its next unplayed clip, so the clip marked played in exit
        // is what lets repeated entries move on.
        final AdClip clip = getContext().getCurrentAdBreak().findNextUnplayedClip();
        final AdManagerBasedAdClip adClip = CastUtils.castTo(clip, AdManagerBasedAdClip.class);
        // A null result fires NO_MORE_ADS before any setup, so the current clip stays unset and
        // exit returns early.
        if (adClip == null) {
            doTrigger(new SimpleTrigger<>(AdEnabledPlayerTriggerType.NO_MORE_ADS));
            return;
        }

        // Initial set-up for all clips.
        try {
            // createPresentation receives the user watch session id, the content session's
            // consumption id and the media event reporters; a false result and an exception both
            // end in NO_MORE_ADS.
            if (!adClip.createPresentation(getContext().getPrimaryEventReporter().getUserWatchSessionId(), 
                    getContext().getPlaybackSessionContext().getContentSession().getConsumptionId(), mPlaybackMediaEventReporters)) {
                doTrigger(AdEnabledPlayerTriggers.NO_MORE_ADS);
                return;
            }
        } catch (final Exception ex) {
            DLog.exceptionf(ex, "Error creating presentation for clip.");
            doTrigger(AdEnabledPlayerTriggers.NO_MORE_ADS);
            return;
        }
        
        // Set only once the presentation exists, because exit reads this clip back to find the
        // presentation it must release.
        getContext().setCurrentAdClip(adClip);
        final MetricsBuilder metricsBuilder = constructMetricsBuilder(adClip).eventSubtype("AdClipBegin");
        final PlaybackEventReporter primaryEventReporter = getContext().getPrimaryEventReporter();
        // For a 15 s clip this yields "AdClipId: <id>, AdClipDurationInMS: 15000", which is sent
        // as a metric and also logged.
        final String adClipInfo = String.format(Locale.US, "AdClipId: %s, AdClipDurationInMS: %d", adClip.getAdId(), adClip.getDuration().getTotalMilliseconds());
        primaryEventReporter.reportMetric(metricsBuilder);
        primaryEventReporter.reportMetric("AdEvent", "AdClipInformation", null, adClipInfo, null);
        DLog.logf("AdClipInformation: %s", adClipInfo);
        final DiagnosticsController primaryDiagnosticsController = getContext().getPrimaryDiagnosticsController();
        final DiagnosticsController adClipDiagnosticsController = adClip.getPresentation().getDiagnosticsController();
        
        // Moves the diagnostics overlay from the primary controller to the clip's controller; exit
        // passes the same two in reverse order to move it back.
        mDiagnosticsToggler.toggle(primaryDiagnosticsController, adClipDiagnosticsController);
        mAdEventTransport.postEvent(new AdClipVideoPlayerSetEvent(adClip.getPlayer()));
        // Fired last, after the current clip, metrics, overlay and player event are all in place,
        // so the prepare step works with a fully set-up clip.
        doTrigger(new PrepareClipTrigger(adClip));
    }

    @Override
    public void exit(@Nullable final Trigger<PlayerTriggerType> exitingTrigger) {
        final AdManagerBasedAdClip currentAdClip = getContext().getCurrentAdClip();
        // Nothing to undo when enter returned before setting a clip.
        if (currentAdClip == null) {
            return;
        }

        DiagnosticsController primaryDiagnosticsController = getContext().getPrimaryDiagnosticsController();
        DiagnosticsController adClipDiagnosticsController = currentAdClip.getPresentation().getDiagnosticsController();
        mDiagnosticsToggler.toggle(adClipDiagnosticsController, primaryDiagnosticsController);
        mAdEventTransport.postEvent(new AdClipVideoPlayerUnsetEvent(currentAdClip.getPlayer()));
        // Only COMPLETED and SHUTDOWN send a tracking event, while WAIT_FOR_PREPARE, any other
        // trigger and a null trigger send none; the teardown below runs in every case.
        if (exitingTrigger != null) {
            if (exitingTrigger.getType() == StandardPlayerTriggerType.COMPLETED) {
                currentAdClip.sendCompleteEvent(getContext().getOfferType());
            } else if (exitingTrigger.getType() == StandardPlayerTriggerType.SHUTDOWN) {
                currentAdClip.sendCloseEvent(getContext().getOfferType());
            } else if (exitingTrigger.getType() == AdEnabledPlayerTriggerType.WAIT_FOR_PREPARE) {
                // No event is sent while waiting for prepare
            }
        }
        
        final MetricsBuilder metricsBuilder = constructMetricsBuilder(currentAdClip).eventSubtype("AdClipEnd");
        getContext().getPrimaryEventReporter().reportMetric(metricsBuilder);
        final AloysiusDiagnosticsReporter diagnosticsReporter = mPlaybackMediaEventReporters.getDiagnosticsReporter();
        diagnosticsReporter.handleDiagnosticsEvent(new AloysiusDiagnosticEvent("AdClipEnd", String.format(Locale.US, "AdId: %s", currentAdClip.getAdId()), AloysiusDiagnosticsState.Discrete));
        
        // The presentation is released and the clip is marked played whatever the exit trigger
        // was; clearing the current clip afterwards makes a later exit without a new clip return
        // early.
        currentAdClip.releasePresentation();
        currentAdClip.setPlayed(true);
        getContext().setCurrentAdClip(null);
    }

    /**
     * Shared base for the begin and end metrics: it carries the ad id and the "AdEvent" type, and
     * each caller adds its own subtype.
     */
    private MetricsBuilder constructMetricsBuilder(final AdManagerBasedAdClip clip) {
        return new MetricsBuilder().adId(clip.getAdId()).eventType("AdEvent");
    }
}
