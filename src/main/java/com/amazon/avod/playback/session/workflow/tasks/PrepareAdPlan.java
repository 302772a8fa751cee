/*
 * Builds the ad plan for a playback session, hands it to the session's ad-enabled playback manager
 * and then signals task success. execute decides whether ads may be shown at all. If so, getAdPlan
 * loads validated player resources from the cache, picks a cuepoint playlist, optionally captures
 * and uploads the ad manifest, and builds the plan through createAdPlan; a MediaException or
 * IllegalStateException yields the empty plan instead. An optional timer runs alongside retrieval,
 * and on timeout it reports an error and completes the task. Normal completion, timeout and abort
 * all go through notifyTaskCompletedIfNecessary, whose lock-guarded flag makes success fire once,
 * whichever comes first.
 */
package com.amazon.avod.playback.session.workflow.tasks;

import android.util.Base64;

import com.amazon.atv.cuepoint.CuepointPlaylist;
import com.amazon.atvplaybackdevice.types.ConsumptionType;
import com.amazon.avod.content.ContentSession;
import com.amazon.avod.content.smoothstream.manifest.acquisition.ManifestCapturerConfig;
import com.amazon.avod.content.smoothstream.manifest.acquisition.ManifestCapturerInterface;
import com.amazon.avod.content.urlvending.CuepointPlaylistTransformer;
import com.amazon.avod.download.Downloadable;
import com.amazon.avod.identity.IdentityShim;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.ads.AdPlan;
import com.amazon.avod.media.ads.internal.AdEnabledPlaybackManager;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;
import com.amazon.avod.media.ads.internal.EmptyAdPlan;
import com.amazon.avod.media.ads.internal.config.AdsConfig;
import com.amazon.avod.media.ads.internal.state.AdEnabledPlaybackTimer;
import com.amazon.avod.media.framework.MediaSystemSharedDependencies;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoOptions;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.service.cache.PlayerResourcesCache;
import com.amazon.avod.media.service.cache.PlayerResourcesCacheRequest;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.perf.SimpleCounterMetric;
import com.amazon.avod.perf.TraceKey;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.playback.capability.DeviceIdentity;
import com.amazon.avod.playback.session.PlaybackSession;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.amazon.avod.playback.session.PlaybackSessionResources;
import com.amazon.avod.playbackresource.PlaybackResources;
import com.amazon.avod.pmet.PMETEventReporter;
import com.amazon.avod.qos.metadata.DeliveryType;
import com.amazon.avod.threading.Tickers;
import com.amazon.avod.util.DLog;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;
import com.google.common.base.Ticker;
import com.google.common.collect.ImmutableList;
import com.google.common.eventbus.EventBus;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.Locale;
import java.util.TimerTask;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Player lifecycle task that constructs a new ad plan
 */
public class PrepareAdPlan extends AsyncResponseBasedTask {

    /**
     * Reported together with "Counter" and the simple class name of the failing exception, or of
     * its cause.
     */
    private static final String AD_PLAN_RETRIEVAL_FAILED_COUNTER_NAME = "AdPlanRetrievalFailed";

    private final PlaybackSessionResources mPlaybackSessionResources;
    private final PlaybackSessionContext mPlaybackSessionContext;
    private final AdEnabledPlaybackTimer mAdEnabledPlaybackTimer;
    private final Ticker mTicker;
    private final PMETEventReporter mPMETEventReporter;
    private final PlayerResourcesCache mPlayerResourcesCache;
    /**
     * Guards mIsTaskComplete, which moves from false to true once and is read by both the timeout
     * path and the completion path.
     */
    private final Object mTaskCompleteLock = new Object();
    private final IdentityShim mIdentity;
    private final AdsConfig mAdsConfig;
    private boolean mIsTaskComplete = false;
    private final DeviceIdentity mDeviceIdentity;
    private final boolean mShouldEnableAdManifestCapturer;
    private final boolean mShouldCaptureSSAIManifests;
    /**
     * Passed to the manifest capturer with every capture; the public constructor supplies
     * "AdManifest".
     */
    private final String mAdManifestS3Identifier;
    private final ManifestCapturerInterface mManifestCapturer;

    /**
     * Takes every collaborator and config flag directly; the public constructor fills them from
     * shared singletons.
     */
    PrepareAdPlan(@Nonnull final EventBus eventBus,
                  @Nonnull final ExceptionCallback exceptionCallback,
                  @Nonnull final PlaybackSessionResources playbackSessionResources,
                  @Nonnull final PlaybackSessionContext playbackSessionContext,
                  @Nonnull final AdEnabledPlaybackTimer adEnabledPlaybackTimer,
                  @Nonnull final Ticker ticker,
                  @Nonnull final PMETEventReporter pmetEventReporter,
                  @Nonnull final PlayerResourcesCache playerResourcesCache,
                  @Nonnull final IdentityShim identity,
                  @Nonnull final AdsConfig adsConfig,
                  @Nonnull final DeviceIdentity deviceIdentity,
                  final boolean shouldEnableAdManifestCapturer,
                  final boolean shouldCaptureSSAIManifests,
                  @Nonnull final String adManifestS3Identifier,
                  @Nonnull final ManifestCapturerInterface manifestCapturer) {
        super(eventBus, exceptionCallback);
        this.mPlaybackSessionResources = Preconditions.checkNotNull(playbackSessionResources, "playbackSessionResources");
        this.mPlaybackSessionContext = Preconditions.checkNotNull(playbackSessionContext, "playbackSessionContext");
        this.mAdEnabledPlaybackTimer = Preconditions.checkNotNull(adEnabledPlaybackTimer, "adEnabledPlaybackTimer");
        this.mTicker = Preconditions.checkNotNull(ticker, "ticker");
        this.mPMETEventReporter = Preconditions.checkNotNull(pmetEventReporter, "pmetEventReporter");
        this.mPlayerResourcesCache = Preconditions.checkNotNull(playerResourcesCache, "playerResourcesCache");
        this.mIdentity = Preconditions.checkNotNull(identity, "identity");
        this.mAdsConfig = Preconditions.checkNotNull(adsConfig, "adsConfig");
        this.mDeviceIdentity = Preconditions.checkNotNull(deviceIdentity, "deviceIdentity");
        this.mShouldEnableAdManifestCapturer = shouldEnableAdManifestCapturer;
        this.mShouldCaptureSSAIManifests = shouldCaptureSSAIManifests;
        this.mAdManifestS3Identifier = Preconditions.checkNotNull(adManifestS3Identifier, "adManifestS3Identifier");
        this.mManifestCapturer = Preconditions.checkNotNull(manifestCapturer, "manifestCapturer");

    }

    public PrepareAdPlan(@Nonnull final EventBus eventBus,
                         @Nonnull final ExceptionCallback exceptionCallback,
                         @Nonnull final PlaybackSession playbackSession,
                         @Nonnull final PlaybackSessionContext playbackSessionContext,
                         @Nonnull final ManifestCapturerInterface manifestCapturer)
    {
        // The timer's timeout is AdsConfig's ad clip prepare timeout, and both capture flags come
        // from ManifestCapturerConfig when the instance is built.
        this(eventBus,
                exceptionCallback,
                playbackSession.getResources(),
                playbackSessionContext,
                new AdEnabledPlaybackTimer(AdsConfig.getInstance().getAdClipPrepareTimeout()),
                Tickers.androidTicker(),
                new PMETEventReporter(),
                PlayerResourcesCache.getInstance(),
                MediaSystemSharedDependencies.getInstance().getIdentityShim(),
                AdsConfig.getInstance(),
                MediaSystemSharedDependencies.getInstance().getDeviceIdentity(),
                ManifestCapturerConfig.INSTANCE.shouldEnableAdManifestCapturer(),
                ManifestCapturerConfig.INSTANCE.shouldCaptureSSAIManifests(),
                "AdManifest",
                manifestCapturer);
    }

    @Override
    protected void execute() throws MediaException {

        final AdEnabledPlaybackManager adEnabledPlaybackManager = mPlaybackSessionContext.getAdEnabledPlaybackManager();

        // With no manager there is nothing to hand a plan to, so the task succeeds immediately,
        // without starting the trace or the timer.
        if (adEnabledPlaybackManager == null) {
            notifyTaskCompletedIfNecessary();
            return;
        }

        DLog.logf("PlayerLifecycleWorkflow - Preparing ad plan...");
        final TraceKey trace = Profiler.beginTrace(Profiler.TraceLevel.CRITICAL, "%s:AdPlanRetrieval", getClass().getSimpleName());

        mPlaybackSessionResources.getAdUriProxy().sync();

        // The timer is skipped only when SSAI is enabled and the DAG SSAI timeout flag is off; in
        // that case, for example, the task waits for retrieval to finish however long it takes.
        if (mAdsConfig.shouldEnableAdPlanTimeOutInDAGSSAI() || !mAdsConfig.isSSAIEnabled())  {
            mAdEnabledPlaybackTimer.start(new TimerTask() {
                @Override
                public void run() {
                    reportTimeoutError();
                }
            });
        }

        final VideoSpecification videoSpec = mPlaybackSessionContext.getVideoSpec();
        final VideoOptions options = mPlaybackSessionContext.getVideoOptions();
        final PlaybackEventReporter playbackReporter = mPlaybackSessionResources.getEventReporter().getPlaybackReporter();
        final String offerType = options.getOfferType();

        // Each suppression needs both its config switch and its condition: a child identity, or a
        // download present in the context.
        final boolean suppressAdsForChildRole = mAdsConfig.shouldSuppressCuepointsForChildRole() && mIdentity.isChild();
        final boolean suppressAdsForDownloads = mAdsConfig.shouldSuppressAdsForDownloads() && (mPlaybackSessionContext.getDownload() != null);

        // If we receive a null video spec here, prevent ads from becoming enabled by default and block ad creation
        final boolean canShowAds = videoSpec != null
                && !videoSpec.isLiveStream()
                && !videoSpec.isTrailer()
                && !suppressAdsForChildRole
                && !suppressAdsForDownloads
                && videoSpec.shouldShowAds();

        // Any failed condition, such as a trailer or a live stream, gives EmptyAdPlan with no
        // cache lookup or factory call.
        final AdPlan adPlan = canShowAds ?
                getAdPlan(videoSpec, options, offerType, playbackReporter, adEnabledPlaybackManager) :
                EmptyAdPlan.INSTANCE;
        // The plan is handed over even if a timeout has already completed the task; the completion
        // call below then does nothing.
        adEnabledPlaybackManager.updateAdPlan(adPlan);

        notifyTaskCompletedIfNecessary();
        Profiler.endTrace(trace);
    }

    @Nonnull
    private AdPlan getAdPlan(@Nonnull final VideoSpecification videoSpec,
                             @Nonnull final VideoOptions options,
                             final String offerType,
                             @Nonnull final PlaybackEventReporter playbackReporter,
                             @Nonnull final AdEnabledPlaybackManager adEnabledPlaybackManager) {
        // Returned from the catch block, so a retrieval failure still lets playback continue with
        // no ads.
        AdPlan emptyAdPlan = EmptyAdPlan.INSTANCE;
        try {
            final PlayerResourcesCacheRequest request =
                    new PlayerResourcesCacheRequest(videoSpec, ConsumptionType.Streaming, options.getSessionContext());
            // This lookup can throw MediaException or IllegalStateException, and both land in the
            // catch below.
            final PlaybackResources playbackResources = mPlayerResourcesCache.getValidatedResources(request);

            // Started after the cache lookup, so the AdPlanDownloaded metric covers playlist
            // selection, any manifest capture and plan creation, but not resource retrieval.
            final Stopwatch stopwatch = Stopwatch.createStarted(mTicker);
            final CuepointPlaylist cuepointPlaylist = getCuepointPlaylist(playbackResources);

            // Download playback with SSAI for downloads enabled returns early, skips manifest
            // capture and tags the plan "ServerInsertedDownload".
            if (mAdsConfig.isSSAIEnabledForDownloads() &&
                    mPlaybackSessionContext.getDeliveryType() == DeliveryType.DOWNLOAD) {
                return createAdPlan(videoSpec, options, offerType, playbackReporter, playbackResources, cuepointPlaylist,
                        adEnabledPlaybackManager, stopwatch, "ServerInsertedDownload");
            }

            // Capture needs both capturer flags and a playlist; a null playlist skips it but still
            // builds a streaming plan.
            if (shouldCaptureAdManifest() && cuepointPlaylist != null) {
                captureAndUploadAdManifest(cuepointPlaylist);
            }

            return createAdPlan(videoSpec, options, offerType, playbackReporter, playbackResources, cuepointPlaylist,
                    adEnabledPlaybackManager, stopwatch, "ServerInsertedStreaming");
        } catch (final MediaException | IllegalStateException e) {
            final String message = String.format(Locale.US, "PlayerLifecycleWorkflow - Error acquiring ad plan: %s", e.getMessage());
            DLog.errorf(message);
            playbackReporter.reportError("AdPlanError", message, null);

            // The cause is preferred so the counter names the underlying exception; a
            // MediaException wrapping an IOException, for example, is counted as IOException.
            final Throwable exception = e.getCause() != null ? e.getCause() : e;
            mPMETEventReporter.reportCounterMetric(new SimpleCounterMetric(
                    AD_PLAN_RETRIEVAL_FAILED_COUNTER_NAME,
                    ImmutableList.of("Counter", exception.getClass().getSimpleName())));

            return emptyAdPlan;
        }
    }


    /** Creates the {@link AdPlan} from the specified {@link VideoSpecification}. */
    private AdPlan createAdPlan(@Nonnull final VideoSpecification videoSpec,
                                @Nonnull final VideoOptions options,
                                final String offerType,
                                @Nonnull final PlaybackEventReporter playbackReporter,
                                @Nullable final PlaybackResources playbackResources,
                                @Nullable final CuepointPlaylist cuepointPlaylist,
                                @Nonnull final AdEnabledPlaybackManager adEnabledPlaybackManager,
                                @Nonnull final Stopwatch stopwatch,
                                @Nonnull final String planType)
            throws MediaException {
        // The factory receives the consumption id and the renderer scheme type from the session
        // context, and resources and playlist may be null.
        final AdPlan adPlan = mPlaybackSessionResources.getAdPlanFactory()
                .newAdPlan(videoSpec,
                        options.getSessionContext(),
                        offerType,
                        playbackReporter,
                        getConsumptionId(),
                        playbackResources,
                        cuepointPlaylist,
                        mPlaybackSessionContext.getRendererSchemeType())
                .getAdPlan();

        DLog.logf("PlayerLifecycleWorkflow - Successfully acquired ad plan.");
        // Reports the time elapsed since the stopwatch started in getAdPlan; stopping the watch
        // here means each created plan is timed once.
        playbackReporter.reportMetric("AdEvent", "AdPlanDownloaded",
                new TimeSpan(stopwatch.stop()), offerType, null);
        // planType tells the streaming and the download path apart in this metric.
        playbackReporter.reportMetric("AdEvent", planType, null, "AdPlanCreated successfully", null);

        // The plan is pushed into the manager's state machine context here, and execute also
        // passes it to updateAdPlan.
        adEnabledPlaybackManager.getContext().updatePlan(adPlan);
        return adPlan;
    }

    /**
     * A cache record that has audio/video URLs wins and its playlist info is transformed;
     * otherwise the resources' optional playlist is used, and null is returned when it is absent.
     */
    @Nullable
    private CuepointPlaylist getCuepointPlaylist(@Nonnull final PlaybackResources playbackResources) {
        final Downloadable cacheRecord = mPlaybackSessionContext.getCacheRecord();
        final Optional<CuepointPlaylist> cuepointPlaylistOptional = playbackResources.getCuepointPlaylist();
        if (cacheRecord != null && cacheRecord.getAudioVideoUrls() != null) {
            return CuepointPlaylistTransformer.transform(cacheRecord.getAudioVideoUrls().getCuepointPlaylistInfo());
        } else {
            return (cuepointPlaylistOptional.isPresent()) ? cuepointPlaylistOptional.get() : null;
        }
    }

    @Override
    public void executeAbort() {
        // Abort completes the task through the success path, stopping the timer if it has not
        // already been stopped.
        notifyTaskCompletedIfNecessary();
    }

    /**
     * Called from the timer task; the early check skips the error report when the task has already
     * finished, and notifyTaskCompletedIfNecessary checks again under the lock so success is still
     * signalled once.
     */
    void reportTimeoutError() {
        synchronized (mTaskCompleteLock) {
            if (mIsTaskComplete) {
                return;
            }
        }

        final String message = String.format(Locale.US, "Timed out download ad plan after %s", mAdEnabledPlaybackTimer.getTimeout());
        DLog.errorf(message);
        mPlaybackSessionResources.getEventReporter().getPlaybackReporter().reportError("AdPlanError", message, null);

        notifyTaskCompletedIfNecessary();
    }

    /**
     * The first caller stops the timer, sets the flag and reports success while holding the lock;
     * every later caller returns without effect.
     */
    private void notifyTaskCompletedIfNecessary() {
        synchronized (mTaskCompleteLock) {
            if (mIsTaskComplete) {
                return;
            }
            mAdEnabledPlaybackTimer.stop();
            mIsTaskComplete = true;
            notifyTaskSuccess();
        }
    }

    /**
     * Null when the context has no content session; the value is passed to the plan factory and to
     * the manifest capturer.
     */
    @Nullable
    protected String getConsumptionId() {
        final ContentSession contentSession = mPlaybackSessionContext.getContentSession();
        return (contentSession != null) ? contentSession.getConsumptionId() : null;
    }

    private void captureAndUploadAdManifest(@Nonnull final CuepointPlaylist cuepointPlaylist) {
        // Only reached from getAdPlan, which execute calls after confirming that the manager is
        // non-null.
        final AdPlaybackStateMachineContext adPlaybackStateMachineContext = mPlaybackSessionContext
                .getAdEnabledPlaybackManager().getContext();

        // The manifest arrives Base64-encoded; the decoded bytes are wrapped directly by the
        // buffer without a copy.
        final byte[] response = Base64.decode(cuepointPlaylist.encodedManifest.getBytes(), Base64.DEFAULT);
        final ByteBuffer manifest = ByteBuffer.wrap(response);

        // The capture is stamped with the current wall-clock time in milliseconds, along with the
        // consumption id, device id and configured identifier.
        mManifestCapturer.capture( new Date().getTime(),
                				   manifest,
                	               getConsumptionId(),
                	               mDeviceIdentity.getDeviceId(),
                	               mAdManifestS3Identifier,
                	               false,
                	               null);
        // Upload runs after capture so that it includes the manifest just captured.
        mManifestCapturer.uploadAdManifest();

        // The upload metric goes through the ad state machine context's primary reporter, not the
        // session's playback reporter.
        adPlaybackStateMachineContext
                .getPrimaryEventReporter()
                .reportMetric("AdEvent", "AdManifestUpload", null,
                        "ServerInsertedPlaybackSession: uploading adManifest to s3", null);
    }

    private boolean shouldCaptureAdManifest() {
        return mShouldEnableAdManifestCapturer && mShouldCaptureSSAIManifests;
    }
}
