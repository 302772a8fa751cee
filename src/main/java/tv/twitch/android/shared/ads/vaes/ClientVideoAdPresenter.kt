/*
 * Fetches client-side video ad pods through the ads SDK and plays them only while the theatre view
 * is active and no interruptive ad is running. requestAds picks an ad session initializer, pairs
 * it with the obstructing views found in the player frame, and passes both to fetchAndPlayAdPod.
 * The SDK's ready callback stores the AdsManager and pushes Ready onto an internal state
 * dispatcher. A combined stream in init watches that state, the active flag and the
 * interruptive-ad flag, and from them starts playback, pauses or resumes it, or cancels the
 * request. SDK tracking and error callbacks are turned into AdEvent pushes on the shared
 * dispatcher.
 */
package tv.twitch.android.shared.ads.vaes

import android.view.ViewGroup

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.ads.CompletionRate
import tv.twitch.android.models.ads.MultiAdFormat
import tv.twitch.android.models.ads.Obstruction
import tv.twitch.android.shared.ads.AdsLoudnessNormalizer
import tv.twitch.android.shared.ads.R
import tv.twitch.android.shared.ads.debug.AdOverrideProvider
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.models.AdRequestInfo
import tv.twitch.android.shared.ads.models.sdk.AdSessionInitializer
import tv.twitch.android.shared.ads.models.sdk.TrackingEvents
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.ads.tracking.TrackingVideoAdType
import tv.twitch.android.shared.ads.tracking.Traverser
import tv.twitch.android.shared.player.ads.ObstructingViewsSupplier
import tv.twitch.android.shared.video.ads.sdk.AdInfo
import tv.twitch.android.shared.video.ads.sdk.AdsManager
import tv.twitch.android.shared.video.ads.sdk.AdsReadyHandler
import tv.twitch.android.shared.video.ads.sdk.AmazonVideoAds
import tv.twitch.android.shared.video.ads.sdk.OnErrorListener
import tv.twitch.android.shared.video.ads.sdk.OnTrackingEventListener
import tv.twitch.android.shared.video.ads.sdk.OnAdClickListener
import tv.twitch.android.shared.video.ads.sdk.PauseContentHandler
import tv.twitch.android.shared.video.ads.sdk.ResumeContentHandler
import tv.twitch.android.shared.video.ads.sdk.sis.AdIdentityManager
import tv.twitch.android.shared.video.ads.sdk.utils.AdMetadataHelper
import tv.twitch.android.shared.video.ads.sdk.utils.VideoAdPrefs
import tv.twitch.android.shared.video.ads.sdk.viewability.ClientViewabilityTracker
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.async

/**
 * Playback state moves None, then Ready, then AdsPlaying(false), which toggles with
 * AdsPlaying(true), then back to None; only code inside this class pushes these states.
 */
class ClientVideoAdPresenter @Inject constructor(
    private val videoAdPrefs: VideoAdPrefs,
    private val vaesAdTagUrlBuilder: VaesAdTagUrlBuilder,
    private val amazonVideoAds: AmazonVideoAds,
    private val adOverrideProvider: AdOverrideProvider,
    private val obstructingViewsSupplier: ObstructingViewsSupplier,
    private val traverser: Traverser,
    @Named private val adEventDispatcher: EventDispatcher<AdEvent>,
    availabilityTracker: VideoAdAvailabilityTracker,
    private val crashReporterUtil: CrashReporterUtil,
    adIdentityManager: AdIdentityManager,
    private val adsLoudnessNormalizer: AdsLoudnessNormalizer,
    theatreAdsStateProvider: TheatreAdsStateProvider,
    private val clientViewabilityTracker: ClientViewabilityTracker,
    private val adMetadataHelper: AdMetadataHelper
) : BasePresenter(), IClientVideoAdPresenter {
    /**
     * Null until the first onAdsReady call. It is then kept for click-through reporting, for the
     * ad ids sent on START and for releasePlayer in onDestroy. No line in this class resets it to
     * null.
     */
    private var adsManager: AdsManager? = null
    /**
     * The subscription created by requestAds. It is disposed before each new request, whenever the
     * view is inactive while ads play or no pod is pending, and on destroy.
     */
    private var adRequestDisposable: Disposable? = null
    /**
     * Drives the combined stream below. combineLatest emits nothing until each source has emitted
     * once, so no playback logic runs before the first state push.
     */
    private val adsReadySubject = EventDispatcher<AdsReadyState>()

    companion object {}

    init {
        // Lets the availability tracker receive this presenter's lifecycle events.
        registerSubPresenterForLifecycleEvents(availabilityTracker)
        // Click events pushed by anyone on the shared dispatcher go to the current manager. They
        // are dropped while no pod has been ready yet.
        adEventDispatcher.eventObserver().ofType(AdEvent.ClickEvent::class.java).directSubscribe {
            adsManager?.reportClickThrough()
        }

        // distinctUntilChanged compares only the active flag and the ready state, so a change in
        // the interruptive-ad flag alone is filtered out. For example, Ready with an active view,
        // where only the interruptive flag flips, does not re-run this logic.
        Flowable.combineLatest(
            onActiveObserver(),
            adsReadySubject.eventObserver(),
            theatreAdsStateProvider.isInterruptiveAdActive()
        ) { isTheatreViewActive, adsReadyState, isInterruptiveAdActive ->
            return@combineLatest Triple(isTheatreViewActive, adsReadyState, isInterruptiveAdActive)
        }.distinctUntilChanged { a, b -> (a.first == b.first && a.second == b.second) }
            .directSubscribe { triple ->
                val (isTheatreViewActive, adsReadyState, isInterruptiveAdActive) = triple
                // A Ready state seen while the view is inactive stays pending. It plays once the
                // active flag changes to true, because that change passes the distinct filter.
                if (adsReadyState is AdsReadyState.Ready) {
                    if (isTheatreViewActive) {
                        // The ready pod is dropped without playing. The None state that follows,
                        // seen with an active view, does nothing.
                        if (isInterruptiveAdActive) {
                            adsReadySubject.pushEvent(AdsReadyState.None)
                            return@directSubscribe
                        }
                        // Merges the traversal's obstructions with the supplier's. Duplicates by
                        // Obstruction equality are removed and insertion order is kept.
                        val obstructingViewsSet = LinkedHashSet<Obstruction>()
                        obstructingViewsSet.addAll(adsReadyState.obstructingViews)
                        obstructingViewsSet.addAll(obstructingViewsSupplier.getAllObstructingViews())
                        // The pause and click handlers are no-ops. Only the resume handler does
                        // work: it saves the completion point and resets the state to None, so a
                        // later Ready can play.
                        adsReadyState.adsManager.playAds(
                            PauseContentHandler { },
                            ResumeContentHandler {
                                // Records the player position and channel id from the request that
                                // produced this pod.
                                videoAdPrefs.updateLastAdCompleteTime(
                                    adsReadyState.adRequestInfo.baseAdRequestInfo.playerAdTrackingSnapshot.position,
                                    adsReadyState.adRequestInfo.baseAdRequestInfo.channel.id
                                )
                                adsReadySubject.pushEvent(AdsReadyState.None)
                            },
                            OnAdClickListener { },
                            obstructingViewsSet.toList(),
                            adsLoudnessNormalizer.getNormalizedAudioLevel(MultiAdFormat.StandardVideo)
                        )
                        // Marks playback as started and unpaused, so later active or inactive
                        // changes take the pause and resume branch instead of calling playAds
                        // again.
                        adsReadySubject.pushEvent(AdsReadyState.AdsPlaying(false))
                    }
                } else if (adsReadyState is AdsReadyState.AdsPlaying) {
                    if (isTheatreViewActive) {
                        // The isPaused guard ensures that repeated active emissions call onResume
                        // only after a matching pause.
                        if (adsReadyState.isPaused) {
                            // View re-entered, resume ads
                            amazonVideoAds.onResume()
                            adsReadySubject.pushEvent(adsReadyState.copy(isPaused = false))
                        }
                    } else {
                        // View was exited
                        if (!adsReadyState.isPaused) {
                            // The guard prevents a second onPause when the view is already marked
                            // paused.
                            amazonVideoAds.onPause()
                            adsReadySubject.pushEvent(adsReadyState.copy(isPaused = true))
                        }
                        // Stops the request pipeline. Otherwise a new obstruction emission would
                        // start another fetchAndPlayAdPod call.
                        adRequestDisposable?.dispose()
                    }
                } else if (adsReadyState is AdsReadyState.None) {
                    // With no pod pending, leaving the view cancels any request still in flight.
                    if (!isTheatreViewActive) {
                        adRequestDisposable?.dispose()
                    }
                }
            }

        // Checks ad identity registration once, at construction. A failure is only logged as a
        // non-fatal error.
        adIdentityManager.verifyRegistration().asyncSubscribe(
            {},
            { error ->
                crashReporterUtil.logNonFatalException(error, R.string.fail_to_verify_ad_identity)
            }
        )
    }

    /**
     * Chooses the initializer by precedence. A raw VAST override string wins, and the early return
     * inside let exits the function. Next, a multi-ad-format request supplies its own VAST object.
     * Otherwise the tag URL and country code are built asynchronously.
     */
    private fun createAdSessionInitializer(adRequestInfo: AdRequestInfo): Single<AdSessionInitializer> {
        adOverrideProvider.getRawVastStringFromAdOverride(true, false)
            ?.let { rawVastString ->
                return Single.just(AdSessionInitializer.VastXml(rawVastString))
            }
        return if (adRequestInfo is AdRequestInfo.MultiAdFormatRequestInfo) {
            Single.just(AdSessionInitializer.VastObject(adRequestInfo.vast))
        } else {
            vaesAdTagUrlBuilder.buildAdTagUrlUrl(adRequestInfo).map { requestBuilder ->
                AdSessionInitializer.Url(requestBuilder.buildAdTagURL(), requestBuilder.countryCode)
            }
        }
    }

    /**
     * Any IllegalArgumentException thrown while mapping a tracking event is swallowed, so it never
     * reaches the SDK callback.
     */
    private fun getTrackingEventListener(adRequestInfo: AdRequestInfo): OnTrackingEventListener {
        return object : OnTrackingEventListener {
            override fun onTrackingEvent(event: TrackingEvents.Event, adInfo: AdInfo) {
                try {
                    trackEvents(event, adInfo, adRequestInfo)
                } catch (e: IllegalArgumentException) {
                    // Ignored
                }
            }
        }
    }

    private fun getErrorListener(adRequestInfo: AdRequestInfo): OnErrorListener {
        // Only fatal errors are dispatched. A VAST code at or below 299 becomes AdRequestError and
        // a higher one becomes VideoAdError; for example, 100 gives a request error and 303 gives
        // a video error. The event carries adError.errorCode, not the VAST code used for this
        // test.
        return OnErrorListener { adError, errorMessage ->
            val adErrorThresholdCode = 299
            if (adError.isFatal) {
                if (adError.toVASTError().errorCode <= adErrorThresholdCode) {
                    adEventDispatcher.pushEvent(
                        AdEvent.AdErrorEvent.AdRequestError(
                            adRequestInfo,
                            adError.errorCode.toString(),
                            adError.errorType.toString(),
                            errorMessage
                        )
                    )
                } else {
                    adEventDispatcher.pushEvent(
                        AdEvent.AdErrorEvent.VideoAdError(
                            adRequestInfo,
                            adError.errorCode.toString(),
                            adError.errorType.toString(),
                            errorMessage
                        )
                    )
                }
            }
            // Runs for every error, fatal or not.
            Logger.e(
                LogTag.ADS_INFO,
                "VAES sdk error: " +
                    "errorCode: ${adError.errorCode}, errorName: ${adError.errorName}, details: ${adError.errorDetails} "
            )
        }
    }

    /**
     * Builds fresh metadata for each handled event. Events not listed here produce no AdEvent.
     */
    private fun trackEvents(
        event: TrackingEvents.Event,
        adInfo: AdInfo,
        adRequestInfo: AdRequestInfo
    ) {
        if (event == TrackingEvents.Event.LOADING) {
            val adMetadata = adMetadataHelper.createAdMetadata(adInfo, adRequestInfo)
            // Replaces the request-only type set in requestAds with one that also carries this
            // ad's metadata.
            clientViewabilityTracker.trackingVideoAdType = (
                TrackingVideoAdType.Client(
                    adRequestInfo = adRequestInfo,
                    adMetadata = adMetadata
                )
            )
            adEventDispatcher.pushEvent(
                AdEvent.ClientSide.AdLoading(adMetadata = adMetadata)
            )
        } else if (event == TrackingEvents.Event.START) {
            val adMetadata = adMetadataHelper.createAdMetadata(adInfo, adRequestInfo)
            // The ad ids are null if no manager has been stored.
            adEventDispatcher.pushEvent(
                AdEvent.ClientSide.AdPlaybackStarted(adMetadata, adsManager?.getAdIds())
            )
        } else if (event == TrackingEvents.Event.RESUME) {
            adEventDispatcher.pushEvent(
                AdEvent.ClientSide.AdResume(adMetadataHelper.createAdMetadata(adInfo, adRequestInfo))
            )
        } else if (event == TrackingEvents.Event.PAUSE) {
            adEventDispatcher.pushEvent(AdEvent.ClientSide.AdPause(adMetadataHelper.createAdMetadata(adInfo, adRequestInfo)))
        } else if (event == TrackingEvents.Event.IMPRESSION) {
            // The SDK's IMPRESSION event, not START, marks the Start completion rate.
            adEventDispatcher.pushEvent(
                AdEvent.ClientSide.AdCompletionRate(
                    CompletionRate.Start,
                    adMetadataHelper.createAdMetadata(adInfo, adRequestInfo)
                )
            )
        } else if (event == TrackingEvents.Event.FIRST_QUARTILE) {
            adEventDispatcher.pushEvent(
                AdEvent.ClientSide.AdCompletionRate(
                    CompletionRate.FirstQuartile,
                    adMetadataHelper.createAdMetadata(adInfo, adRequestInfo)
                )
            )
        } else if (event == TrackingEvents.Event.MIDPOINT) {
            adEventDispatcher.pushEvent(
                AdEvent.ClientSide.AdCompletionRate(
                    CompletionRate.Midpoint,
                    adMetadataHelper.createAdMetadata(adInfo, adRequestInfo)
                )
            )
        } else if (event == TrackingEvents.Event.THIRD_QUARTILE) {
            adEventDispatcher.pushEvent(
                AdEvent.ClientSide.AdCompletionRate(
                    CompletionRate.ThirdQuartile,
                    adMetadataHelper.createAdMetadata(adInfo, adRequestInfo)
                )
            )
        } else if (event == TrackingEvents.Event.COMPLETE) {
            // One metadata object is shared by both events. AdPlaybackCompleted is pushed before
            // the Finish completion rate.
            val adMetadata = adMetadataHelper.createAdMetadata(adInfo, adRequestInfo)
            adEventDispatcher.pushEvent(
                AdEvent.ClientSide.AdPlaybackCompleted(adMetadata)
            )
            adEventDispatcher.pushEvent(
                AdEvent.ClientSide.AdCompletionRate(
                    CompletionRate.Finish, adMetadata
                )
            )
        } else if (event == TrackingEvents.Event.BUFFERING_START) {
            adEventDispatcher.pushEvent(
                AdEvent.ClientSide.AdBufferingStart(adMetadataHelper.createAdMetadata(adInfo, adRequestInfo))
            )
        } else if (event == TrackingEvents.Event.BUFFERING_END) {
            adEventDispatcher.pushEvent(
                AdEvent.ClientSide.AdBufferingEnd(adMetadataHelper.createAdMetadata(adInfo, adRequestInfo))
            )
        } else if (event == TrackingEvents.Event.CLICK_THROUGH) {
            // Also reports whether the ad is an app-install ad.
            adEventDispatcher.pushEvent(
                AdEvent.ClientSide.AdClickThrough(
                    adMetadataHelper.createAdMetadata(adInfo, adRequestInfo), isAppInstallAd = adInfo.isAppInstallAd()
                )
            )
        }
    }

    /**
     * Pauses the SDK on every inactive transition, whatever the playback state.
     */
    override fun onInactive() {
        super.onInactive()
        amazonVideoAds.onPause()
    }

    /**
     * Releases the player and cancels the request before the base class tears down.
     */
    override fun onDestroy() {
        adsManager?.releasePlayer()
        adRequestDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Each request resets the pipeline. After the initializer resolves, every emission of the
     * obstruction flowable calls fetchAndPlayAdPod again with the same initializer.
     */
    override fun requestAds(
        adRequestInfo: AdRequestInfo,
        adPlayerFrame: ViewGroup,
    ) {
        Logger.d(LogTag.ADS_INFO, "requesting client side video ads")

        // The SDK is initialized again on each request.
        amazonVideoAds.initialize()

        // Cancels any earlier pipeline so that only one drives the SDK.
        adRequestDisposable?.dispose()

        val obstructingViewsFlowable = traverser.findObstructingViews(adPlayerFrame)
        // switchMap pairs the single initializer with each new list of obstructing views. Those
        // views are then wrapped as NOT_VISIBLE obstructions and deduplicated into a set.
        adRequestDisposable = createAdSessionInitializer(adRequestInfo)
            .toFlowable()
            .switchMap { adTag -> obstructingViewsFlowable.map { Pair(adTag, it) } }
            .async()
            .subscribe(
                { (initializer, obstructingViews) ->
                    val obstructions = obstructingViews
                        .map { Obstruction(it, Obstruction.Purpose.NOT_VISIBLE) }
                        .toList()
                        .toSet()

                    // The callbacks capture this request's info, so events from this pod are
                    // tagged with it.
                    val adsReadyHandler = getAdsReadyHandler(adRequestInfo, obstructions)
                    val errorListener = getErrorListener(adRequestInfo)
                    val trackingEventListener = getTrackingEventListener(adRequestInfo)

                    // Sets a viewability type without metadata; the LOADING event later adds the
                    // metadata.
                    clientViewabilityTracker.trackingVideoAdType = (
                        TrackingVideoAdType.Client(
                            adRequestInfo = adRequestInfo
                        )
                    )

                    // The player position is converted to the SDK's position type before the call.
                    amazonVideoAds.fetchAndPlayAdPod(
                        initializer,
                        adPlayerFrame,
                        adRequestInfo.baseAdRequestInfo.playerAdTrackingSnapshot.position.toVideoAdsSdkPosition(),
                        adsReadyHandler,
                        errorListener,
                        trackingEventListener,
                        adRequestInfo
                    )
                },
                { error ->
                    crashReporterUtil.throwDebugAndLogProd(
                        error,
                        R.string.vaes_ad_request_error
                    )
                    // When the initializer cannot be created, a request error with fixed codes
                    // "-2" and "-1" is pushed, so listeners see the failure.
                    adEventDispatcher.pushEvent(
                        AdEvent.AdErrorEvent.AdRequestError(
                            adRequestInfo = adRequestInfo,
                            code = "-2",
                            type = "-1",
                            description = "create ad tag failure - ${error.message}"
                        )
                    )
                }
            )
    }

    /**
     * Bridges the SDK's readiness callbacks to the shared dispatcher and to the internal state.
     */
    private fun getAdsReadyHandler(
        adRequestInfo: AdRequestInfo,
        obstructions: Set<Obstruction>
    ): AdsReadyHandler {
        return object : AdsReadyHandler {
            override fun onAdsReady(adsManager: AdsManager) {
                // Stored before any events are pushed, so click-through reports and ad ids refer
                // to this pod.
                this@ClientVideoAdPresenter.adsManager = adsManager
                // Both fetch events carry the pod's ad count; the second also carries the ad ids.
                adEventDispatcher.pushEvent(
                    AdEvent.AdFetchEvent.VideoAdRequestResponse(adRequestInfo, adsManager.getAdCount())
                )
                adEventDispatcher.pushEvent(
                    AdEvent.AdFetchEvent.AdResponseParsedAndValidated(adRequestInfo, adsManager.getAdCount(), adsManager.getAdIds())
                )
                // Playback does not start here. The combined stream decides when the Ready state
                // plays.
                adsReadySubject.pushEvent(
                    AdsReadyState.Ready(
                        adRequestInfo = adRequestInfo,
                        adsManager = adsManager,
                        obstructingViews = obstructions
                    )
                )
            }

            /**
             * No state is pushed, so the playback state stays as it was.
             */
            override fun onAdsNotAvailable() {
                adEventDispatcher.pushEvent(
                    AdEvent.AdErrorEvent.AdsNotAvailable(adRequestInfo)
                )
            }
        }
    }

    /**
     * The state held by adsReadySubject that drives the combined stream.
     */
    sealed class AdsReadyState {
        /**
         * Holds everything playAds needs, plus the traversal obstructions that are merged at play
         * time.
         */
        data class Ready(
            val adRequestInfo: AdRequestInfo,
            val adsManager: AdsManager,
            val obstructingViews: Set<Obstruction>,
        ) : AdsReadyState()

        object None : AdsReadyState()
        /**
         * isPaused tracks whether onPause has been called for the current pod, so pause and resume
         * stay paired.
         */
        data class AdsPlaying(val isPaused: Boolean) : AdsReadyState()
    }
}
