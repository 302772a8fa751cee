/*
 * Turns callbacks from a preloading ad player into ad tracking, dispatched ad events, viewability
 * events and player metrics, all keyed by ad id. A StateMachine holds the current ad request info
 * and two ad slots, each tied to its own lazily built event reporter. InitializeAd fills a free
 * slot, ReportStart marks a slot active, and ClearAd frees it. Most report methods push an event
 * carrying a lambda, and the processor turns it into an action that runs the lambda against the
 * slot whose id matches, or logs a non-fatal error instead. Nothing reaches a slot until the ad
 * session context yields a client interruptive ad format, which moves the state from Init to
 * Active; error records bypass the state and go straight to the client tracker and logger.
 */
package tv.twitch.android.shared.video.ads.sdk.refactor

import android.view.View
import com.amazon.ads.video.R
import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.ads.CompletionRate
import tv.twitch.android.shared.ad.context.AdSessionContextProvider
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.models.AdRequestInfo
import tv.twitch.android.shared.ads.models.context.AdSessionFormat
import tv.twitch.android.shared.ads.models.sdk.AdDefinitionBaseType
import tv.twitch.android.shared.ads.models.sdk.TrackingEvents
import tv.twitch.android.shared.ads.models.sdk.errors.AppError
import tv.twitch.android.shared.ads.models.sdk.errors.PlaybackError
import tv.twitch.android.shared.ads.models.sdk.errors.VASTError
import tv.twitch.android.shared.ads.pub.PixelTrackingClient
import tv.twitch.android.shared.ads.tracking.AdTracker
import tv.twitch.android.shared.ads.tracking.ClientVideoAdTracker
import tv.twitch.android.shared.ads.tracking.EventReporterKt
import tv.twitch.android.shared.ads.tracking.PreloadAdPlayerMetricsTracker
import tv.twitch.android.shared.ads.tracking.VastPixelTrackable
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.video.ads.sdk.AdInfo
import tv.twitch.android.shared.video.ads.sdk.player.preload.IPreloadAdPlayerSideEffects
import tv.twitch.android.shared.video.ads.sdk.player.preload.PreloadClientVideoAdPlayerStateProcessor
import tv.twitch.android.shared.video.ads.sdk.utils.AdMetadataHelper
import tv.twitch.android.shared.video.ads.sdk.utils.VideoAdPrefs
import tv.twitch.android.shared.video.ads.sdk.viewability.ViewabilityMeasurement
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

/**
 * adTracker and pixelTrackingClient are not kept as fields; they only feed the two event reporter
 * factories below, while every other collaborator is held for the side effects.
 */
class PreloadAdPlayerSideEffects2 @Inject constructor(
    private val adViewabilityMeasurement: ViewabilityMeasurement,
    private val crashReporterUtil: CrashReporterUtil,
    private val adPlayerMetricsTracker: PreloadAdPlayerMetricsTracker,
    adTracker: AdTracker,
    private val clientVideoAdTracker: ClientVideoAdTracker,
    pixelTrackingClient: PixelTrackingClient,
    @Named private val adEventDispatcher: EventDispatcher<AdEvent>,
    private val adMetadataHelper: AdMetadataHelper,
    private val videoAdPrefs: VideoAdPrefs,
    private val adSessionContextProvider: AdSessionContextProvider,
    ) : RxPresenter<PreloadAdPlayerSideEffects2.State, BaseViewDelegate>(), IPreloadAdPlayerSideEffects {

    /**
     * Init has no request info and accepts no ad; Active carries the latest request info and two
     * ad slots, adData1 and adData2, which both start UnAssigned.
     */
    sealed class State : PresenterState {
        object Init : State()
        data class Active(val adRequestInfo: AdRequestInfo, val adData1: AdData = AdData.UnAssigned, val adData2: AdData = AdData.UnAssigned) : State() {
            /**
             * Returns the first slot that has reached Active, checking adData1 first. With adData1
             * Waiting and adData2 Active it yields adData2; with both slots Waiting or UnAssigned
             * it yields null, and a click then only logs a non-fatal error. If both are Active,
             * adData1 wins.
             */
            val activeAdData get() = (this.adData1 as? AdData.Initialized.Active) ?: when (this.adData1) {
                is AdData.Initialized.Waiting, AdData.UnAssigned -> this.adData2 as? AdData.Initialized.Active ?: when (this.adData2) {
                    is AdData.Initialized.Waiting, AdData.UnAssigned -> null
                    is AdData.Initialized.Active -> this.adData2
                }
                is AdData.Initialized.Active -> this.adData1
            }
            /**
             * Matches the id against each slot, adData1 first; an UnAssigned slot gives a null id
             * and so never matches. A Waiting slot is returned as well as an Active one, so
             * loading, buffering and other reports reach ads that have not started yet.
             */
            fun getInitializedAdDataForId(adId: String) = when (adId) {
                (adData1 as? AdData.Initialized)?.adId -> adData1 as AdData.Initialized
                (adData2 as? AdData.Initialized)?.adId -> adData2 as AdData.Initialized
                else -> null
            }
        }
    }

    /**
     * ReportEvent carries the caller's lambda together with the slot and request info resolved
     * while the event was processed, so the lambda sees the state as it stood at that moment.
     */
    sealed class Action : PresenterAction {
        data class TrackAdClick(val fromCta: Boolean, val activeAdData: AdData.Initialized.Active) : Action()

        data class ReportEvent(val onAdData: (AdData.Initialized, AdRequestInfo) -> Unit, val adData: AdData.Initialized, val adRequestInfo: AdRequestInfo) : Action()

        data class ReportNonFatalError(val throwable: Throwable, val messageId: Int) : Action()

        data class InitializeEventReporter(val eventReporter: EventReporterKt, val adInfo: AdInfo) : Action()
    }

    /**
     * ReportEvent and ReportStart carry the lambda to run once the ad id resolves to a slot;
     * ReportStart also promotes that slot to Active first.
     */
    sealed class Event : StateUpdateEvent {
        data class OnAdClick(val fromCta: Boolean) : Event()

        data class ReportEvent(val adId: String, val onAdData: (AdData.Initialized, AdRequestInfo) -> Unit) : Event()

        data class ReportStart(val adId: String, val onAdData: (AdData.Initialized, AdRequestInfo) -> Unit) : Event(){
            private val event: ReportEvent = ReportEvent(adId, onAdData)
        }

        data class InitializeAd(val adInfo: AdInfo) : Event()

        data class ClearAd(val adId: String) : Event()

        data class OnAdRequestInfoUpdate(val adRequestInfo: AdRequestInfo) : Event()
    }

    /**
     * Each slot owns one reporter: slot one always gets eventReporter1 and slot two always gets
     * eventReporter2. Each is built on first use and then kept, so a cleared slot's reporter is
     * reused by the next ad placed there and re-pointed by InitializeEventReporter.
     */
    private val eventReporter1 = lazy { EventReporterFactory1(pixelTrackingClient, adTracker, this).invoke() }
    private val eventReporter2 = lazy { EventReporterFactory2(pixelTrackingClient, adTracker, this).invoke() }

    /**
     * InitializeAd fills adData1 if it is UnAssigned, else adData2 if it is UnAssigned, else logs
     * a non-fatal error; a filled slot starts Waiting. For example, with ad A in slot one and ad B
     * in slot two, clearing A and then initializing C puts C in slot one with eventReporter1 while
     * B keeps slot two.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Init,
        actionHandler = { action ->
            when (action) {
                is Action.TrackAdClick -> {
                    // The click-through goes to the active ad's own reporter, then to the client
                    // tracker with the CTA flag, then to viewability measurement.
                    action.activeAdData.eventReporter.reportClickThrough(EventReporterKt.ClickThroughType.VideoAd)
                    clientVideoAdTracker.trackAdClick(action.fromCta)
                    adViewabilityMeasurement.reportClickThrough()
                }
                is Action.ReportEvent -> action.onAdData.invoke(action.adData, action.adRequestInfo)
                is Action.ReportNonFatalError -> crashReporterUtil.logNonFatalException(action.throwable, action.messageId)
                is Action.InitializeEventReporter -> {
                    // Runs every time a slot is filled, so a reused reporter is pointed at the new
                    // ad's VAST pixels, always from 0 seconds played.
                    action.eventReporter.attachAvailabilityComponent(AvailabilityComponent.VideoAds)
                    action.eventReporter.setPixelTrackableSource(
                        pixelTrackable = VastPixelTrackable(action.adInfo.ad),
                        secondsPlayed = 0)
                }
            }
        },
        processor = { state, event ->
            when (event) {
                is Event.InitializeAd -> when (state) {
                    is State.Active -> when (state.adData1) {
                        is AdData.UnAssigned -> state.copy(adData1 = AdData.Initialized.Waiting(event.adInfo, eventReporter1.value)) + Action.InitializeEventReporter(eventReporter1.value, event.adInfo)
                        is AdData.Initialized -> when (state.adData2) {
                            is AdData.UnAssigned -> state.copy(adData2 = AdData.Initialized.Waiting(event.adInfo, eventReporter2.value)) + Action.InitializeEventReporter(eventReporter2.value, event.adInfo)
                            is AdData.Initialized -> state + Action.ReportNonFatalError(IllegalStateException("Initializing ad that has already been initialized"), R.string.initializing_ad_that_has_already_been_initialized)
                        }
                    }
                    // No request info has arrived yet, so the ad is not stored and only a
                    // non-fatal error is logged.
                    State.Init -> state + Action.ReportNonFatalError(IllegalStateException("Initializing Ad before state has been initialized"), R.string.inactive_state)
                }

                is Event.ClearAd -> when (state) {
                    is State.Active -> if (event.adId == (state.adData1 as? AdData.Initialized)?.adId) {
                        // Freeing a slot emits no action, and its reporter stays built for the
                        // slot's next ad. adData1 is checked first, so if both slots held the same
                        // id only slot one is cleared.
                        state.copy(adData1 = AdData.UnAssigned).noAction()
                    } else if (event.adId == (state.adData2 as? AdData.Initialized)?.adId) {
                        state.copy(adData2 = AdData.UnAssigned).noAction()
                    } else {
                        // An id matching neither slot, including a second clear of the same id,
                        // only logs a non-fatal error.
                        state + Action.ReportNonFatalError(IllegalStateException("attempted to clear ad that doesn't exist"), R.string.clear_ad_that_doesnt_exist)
                    }
                    State.Init -> state + Action.ReportNonFatalError(IllegalStateException("attempted to clear ad without active ads"), R.string.inactive_state)
                }

                is Event.OnAdClick -> when (state) {
                    is State.Active -> state + (state.activeAdData?.let { Action.TrackAdClick(event.fromCta, it) }
                            ?: Action.ReportNonFatalError(IllegalStateException("ad clicked without active ad"), R.string.ad_clicked_without_ad))
                    // Clicks before any request info never reach a reporter or the client tracker.
                    State.Init -> state + Action.ReportNonFatalError(IllegalStateException("ad clicked without active state"), R.string.inactive_state)
                }

                is Event.ReportEvent -> when (state) {
                    is State.Active -> state.getInitializedAdDataForId(event.adId)?.let { state + Action.ReportEvent(event.onAdData, it, state.adRequestInfo) }
                            ?: state + Action.ReportNonFatalError(IllegalStateException("Reported Event without active ad for id"), 0)
                    // For an unknown id or in Init the lambda never runs, so none of the tracking
                    // inside it happens for that report.
                    State.Init -> state + Action.ReportNonFatalError(IllegalStateException("Reporting Event without active state"), R.string.inactive_state)
                }

                is Event.ReportStart -> when (state) {
                    is State.Active -> when (event.adId) {
                        (state.adData1 as? AdData.Initialized)?.adId -> (state.adData1 as AdData.Initialized).toActive().let {
                            // toActive copies the ad info and reporter into an Active slot, which
                            // makes the ad the target of clicks; a slot already Active is replaced
                            // by an equal one. The lambda then receives the new Active slot.
                            state.copy(adData1 = it) + Action.ReportEvent(event.onAdData, it, state.adRequestInfo)
                        }
                        (state.adData2 as? AdData.Initialized)?.adId -> (state.adData2 as AdData.Initialized).toActive().let {
                            state.copy(adData2 = it) + Action.ReportEvent(event.onAdData, it, state.adRequestInfo)
                        }
                        else -> state + Action.ReportNonFatalError(IllegalStateException("Reported Start without active ad for id"), 0)
                    }
                    State.Init -> state + Action.ReportNonFatalError(IllegalStateException("Reporting Start without active state"), R.string.inactive_state)
                }

                is Event.OnAdRequestInfoUpdate -> when (state) {
                    is State.Active -> state.copy(adRequestInfo = event.adRequestInfo)
                    // The only way out of Init: the first request info creates Active with both
                    // slots empty, and later updates replace only the request info while keeping
                    // both slots.
                    State.Init -> State.Active(adRequestInfo = event.adRequestInfo)
                }.noAction()
            }
        })

    init {
        // The state machine is registered before the two subscriptions that push events into it
        // are set up.
        registerStateMachine(this, stateMachine)

        observeAdClickEvents()
        observeClientSideAdSessionUpdates()
    }

    /**
     * Fake ad systems get their own impression call; a null ad system is tracked as a real
     * impression.
     */
    private fun trackAdClientImpression(adSystem: AdDefinitionBaseType.AdSystem?) {
        if (adSystem is AdDefinitionBaseType.AdSystem.Fake) {
            clientVideoAdTracker.trackAdClientImpressionFake()
        } else {
            clientVideoAdTracker.trackAdClientImpression()
        }
    }

    /**
     * Emits nothing, so this class sends no events back to the preload player state processor.
     */
    override fun sendEventToPresenter(): Flowable<PreloadClientVideoAdPlayerStateProcessor.Event> {
        return Flowable.empty()
    }

    private fun observeClientSideAdSessionUpdates() {
        // Maps each ad session context through SessionStartedToFormat, keeps only
        // ClientInterruptiveAd formats and maps those to request info; any other format leaves the
        // state as it was.
        directSubscribe(adSessionContextProvider.getAdSessionContext().map(SessionStartedToFormat).ofType(AdSessionFormat.ClientInterruptiveAd::class.java).map(ClientInterruptiveAdToRequestInfo)) { adRequestInfo ->
            stateMachine.pushEvent(Event.OnAdRequestInfoUpdate(adRequestInfo))
        }
    }

    override fun onAdClicked() {
        // no-op in this class
    }

    override fun reportClickThrough(adId: String) {
        // no-op in this class
    }

    /**
     * Only queues InitializeAd; the slot and reporter set-up happen when the processor handles it.
     */
    override fun initializeEventReporter(adInfo: AdInfo) {
        stateMachine.pushEvent(Event.InitializeAd(adInfo))
    }

    /**
     * Frees the slot that holds this id; an unknown id logs a non-fatal error.
     */
    override fun removeReporterFromMap(adId: String) {
        stateMachine.pushEvent(Event.ClearAd(adId))
    }

    /**
     * The lambda runs only if the id resolves to a slot, but the metrics tracker below is called
     * in every case, even while the state is Init.
     */
    override fun reportLoading(adId: String, adPosition: Int?, prefetch: Boolean) {
        stateMachine.pushEvent(
            Event.ReportEvent(adId) { adData, adRequestInfo ->
                adData.eventReporter.reportLoading()
                adEventDispatcher.pushEvent(AdEvent.ClientSide.AdLoading(adMetadataHelper.createAdMetadata(adData.adInfo, adRequestInfo)))
                adViewabilityMeasurement.onViewabilityTrackingModelEvent(TrackingEvents.Event.LOADING, adData.adInfo.adViewabilityModel)
            },
        )
        adPlayerMetricsTracker.startLoading(adId, adPosition, prefetch)
    }

    /**
     * Unlike the other report methods this pushes ReportStart, which marks the slot Active before
     * the lambda runs, so later clicks are attributed to this ad.
     */
    override fun reportStart(adId: String) {
        stateMachine.pushEvent(
            Event.ReportStart(adId) { adData, adRequestInfo ->
                adData.eventReporter.reportStart()
                val adMetadata = adMetadataHelper.createAdMetadata(adData.adInfo, adRequestInfo)
                adEventDispatcher.pushEvent(AdEvent.ClientSide.AdPlaybackStarted(adMetadata))
                clientVideoAdTracker.trackAvailable()
                // Pod start is tracked only for the first ad in the pod, as judged from the
                // metadata built above.
                if (adMetadata.isFirstAdInPod()) {
                    clientVideoAdTracker.trackAdClientPodStart(adData.adInfo.adPodAdIds)
                }
                adViewabilityMeasurement.onViewabilityTrackingModelEvent(event = TrackingEvents.Event.START, model = adData.adInfo.adViewabilityModel)
            },
        )
        // Start closes the loading phase in the metrics tracker, as complete and buffering end
        // also do.
        adPlayerMetricsTracker.finishLoading(adId)
    }

    override fun reportComplete(adId: String) {
        stateMachine.pushEvent(
            Event.ReportEvent(adId) { adData, adRequestInfo ->
                adData.eventReporter.reportComplete()
                adEventDispatcher.pushEvent(AdEvent.ClientSide.AdPlaybackCompleted(adMetadataHelper.createAdMetadata(adData.adInfo, adRequestInfo)))
                adViewabilityMeasurement.onViewabilityTrackingModelEvent(event = TrackingEvents.Event.COMPLETE, model = adData.adInfo.adViewabilityModel)
                // Stores the player position and channel id from the current request info as the
                // time of the last ad completion.
                videoAdPrefs.updateLastAdCompleteTime(adRequestInfo.baseAdRequestInfo.playerAdTrackingSnapshot.position, adRequestInfo.baseAdRequestInfo.channel.id)
            },
        )
        adPlayerMetricsTracker.finishLoading(adId)
    }

    override fun startAdViewabilityAdSession(view: View, adInfo: AdInfo) {
        adViewabilityMeasurement.startAdSession(view, adInfo.adViewabilityModel)
    }

    override fun reportBufferingStart(adId: String) {
        stateMachine.pushEvent(
            Event.ReportEvent(adId) { adData, adRequestInfo ->
                adData.eventReporter.reportBufferingStart()
                adEventDispatcher.pushEvent(AdEvent.ClientSide.AdBufferingStart(adMetadataHelper.createAdMetadata(adData.adInfo, adRequestInfo)))
                adViewabilityMeasurement.onViewabilityTrackingModelEvent(event = TrackingEvents.Event.BUFFERING_START, model = adData.adInfo.adViewabilityModel)
            },
        )
        adPlayerMetricsTracker.startBuffering(adId)
    }

    override fun reportBufferingEnd(adId: String) {
        stateMachine.pushEvent(
            Event.ReportEvent(adId) { adData, adRequestInfo ->
                adData.eventReporter.reportBufferingEnd()
                // Viewability is told before the ad event is dispatched, the reverse of the order
                // used for buffering start.
                adViewabilityMeasurement.onViewabilityTrackingModelEvent(event = TrackingEvents.Event.BUFFERING_END, model = adData.adInfo.adViewabilityModel)
                adEventDispatcher.pushEvent(AdEvent.ClientSide.AdBufferingEnd(adMetadataHelper.createAdMetadata(adData.adInfo, adRequestInfo)))
            },
        )
        adPlayerMetricsTracker.finishLoading(adId)
    }

    /**
     * Seconds are passed to the reporter as a float; no ad event or viewability event is sent for
     * this update.
     */
    override fun updateSecondsPlayed(secondsPlayed: Int, adId: String) {
        stateMachine.pushEvent(
            Event.ReportEvent(adId) { adData, _ ->
                adData.eventReporter.updateSecondsPlayed(secondsPlayed.toFloat())
            },
        )
    }

    override fun reportPause(adId: String) {
        stateMachine.pushEvent(
            Event.ReportEvent(adId) { adData, adRequestInfo ->
                adData.eventReporter.reportPause()
                adEventDispatcher.pushEvent(AdEvent.ClientSide.AdPause(adMetadataHelper.createAdMetadata(adData.adInfo, adRequestInfo)))
                adViewabilityMeasurement.onViewabilityTrackingModelEvent(event = TrackingEvents.Event.PAUSE, model = adData.adInfo.adViewabilityModel)
            },
        )
    }

    override fun reportResume(adId: String) {
        stateMachine.pushEvent(
            Event.ReportEvent(adId) { adData, adRequestInfo ->
                adData.eventReporter.reportResume()
                val adMetadata = adMetadataHelper.createAdMetadata(adData.adInfo, adRequestInfo)
                adEventDispatcher.pushEvent(AdEvent.ClientSide.AdResume(adMetadata))
                adViewabilityMeasurement.onViewabilityTrackingModelEvent(event = TrackingEvents.Event.RESUME, model = adData.adInfo.adViewabilityModel)
            },
        )
    }

    /**
     * Click-through errors are not tied to any slot; they go straight to trackAdError with the ad
     * id as asset id.
     */
    override fun recordInvalidClickThroughError(adInfo: AdInfo) {
        trackAdError(AppError.ERROR_INVALID_CLICK_THROUGH.errorCode, AppError.ERROR_INVALID_CLICK_THROUGH.errorName, "reportClickThrough: Click-Through URL is blank. Skipping...", adInfo.adId)
    }

    override fun recordPlayerError(adInfo: AdInfo, exception: Exception) {
        var details = exception.message
        // A null exception message becomes "player error", and that same text goes to both the
        // tracker and viewability measurement.
        if (details == null) {
            details = "player error"
        }
        trackAdError(
            VASTError.LINEAR_AD_UNPLAYABLE.errorCode,
            VASTError.LINEAR_AD_UNPLAYABLE.errorName,
            details,
            adInfo.adId,
        )
        adViewabilityMeasurement.onError(VASTError.LINEAR_AD_UNPLAYABLE, details)
    }

    /**
     * Each timeout logs a tracked error first and then marks a timeout for the ad in the metrics
     * tracker; buffer timeouts below do the same.
     */
    override fun recordLoadTimeoutError(adInfo: AdInfo) {
        trackAdError(
            VASTError.MEDIA_FILE_LOAD_TIMEOUT.errorCode,
            VASTError.MEDIA_FILE_LOAD_TIMEOUT.errorName,
            "load timeout error",
            adInfo.adId
        )
        adPlayerMetricsTracker.timeout(adInfo.adId)
    }

    override fun recordBufferTimeoutError(adInfo: AdInfo) {
        trackAdError(
            PlaybackError.ERROR_VIDEO_BUFFERING_TIMEOUT.errorCode,
            PlaybackError.ERROR_VIDEO_BUFFERING_TIMEOUT.errorName,
            "buffer timeout error",
            adInfo.adId
        )
        adPlayerMetricsTracker.timeout(adInfo.adId)
    }

    /**
     * The error name is sent only for codes above 299, where the code goes to the tracker as a
     * string. Every error is also written to the log, and assetId stays null for errors not tied
     * to an ad.
     */
    private fun trackAdError(errorCode: Int, errorName: String, details: String, assetId: String? = null) {
        if (errorCode <= 299) { // codes up to 299 are tracked as request errors
            clientVideoAdTracker.trackVideoAdRequestError(errorCode, details, assetId)
        } else {
            clientVideoAdTracker.trackVideoAdError(errorCode.toString(), errorName, details, assetId)
        }
        Logger.e(LogTag.ADS_INFO, "VAES sdk error: errorCode: $errorCode, errorName: $errorName, details: $details ")
    }

    override fun recordAdBreakTimeoutError(adInfo: AdInfo?, timeInterval: Long) {
        // With a 30000 interval, position 2 and a pod of 3 ads, the details read "The Ad Break timeout
        // of (30000 ms) interrupted Ad number (2/3)". A null adInfo prints "null" in both places and
        // sends no asset id.
        val adBreakDetails = adInfo?.adPosition
        val errorDetails =
            "The Ad Break timeout of ($timeInterval ms) interrupted Ad number ($adBreakDetails/${adInfo?.adPodSize})"
        trackAdError(
            PlaybackError.ERROR_AD_BREAK_TIMEOUT.errorCode,
            PlaybackError.ERROR_AD_BREAK_TIMEOUT.errorName,
            errorDetails,
            adInfo?.adId)
    }

    /**
     * The missing media file is recorded as the UNEXPECTED_AD_SIZE VAST error; a null adInfo sends
     * no asset id.
     */
    override fun recordMediaFileNotFoundError(adInfo: AdInfo?) {
        trackAdError(
            VASTError.UNEXPECTED_AD_SIZE.errorCode,
            VASTError.UNEXPECTED_AD_SIZE.errorName,
            "Media File not found for ad", adInfo?.adId)
    }

    override fun recordUnexpectedAdDurationError(adInfo: AdInfo, mediaPlayerDuration: Int, playbackTime: Int) {
        // Only the measured duration goes into the details; the playback time is not included.
        val errorDetails = "Bogus Ad duration measured by the MediaPlayer [$mediaPlayerDuration]. Skipping this ad..."
        trackAdError(
            VASTError.UNEXPECTED_AD_DURATION.errorCode,
            VASTError.UNEXPECTED_AD_DURATION.errorName,
            errorDetails, adInfo.adId)
    }

    override fun recordAdDurationErrorMargin(adInfo: AdInfo, mediaPlayerDuration: Int, playbackTime: Int, errorMargin: Int) {
        // For example, playbackTime 30, errorMargin 2 and a measured 40 give "Invalid value for
        // Measured MediaFile duration (40). Valid Range is [28,32]."
        val errorDetails = "Invalid value for Measured MediaFile duration ($mediaPlayerDuration). Valid Range is [${playbackTime - errorMargin},${playbackTime + errorMargin}]."
        trackAdError(
            VASTError.UNEXPECTED_AD_DURATION.errorCode,
            VASTError.UNEXPECTED_AD_DURATION.errorName,
            errorDetails, adInfo.adId)
    }

    override fun reportAdPodEmpty() {
        // Pod-level errors are not tied to one ad, so no asset id is passed here or in
        // reportNoPlayerAvailable.
        trackAdError(PlaybackError.ERROR_EMPTY_AD_POD.errorCode, PlaybackError.ERROR_EMPTY_AD_POD.errorName, "attempted to play an ad pod with 0 ads")
    }

    override fun reportNoPlayerAvailable() {
        trackAdError(PlaybackError.ERROR_MEDIA_PLAYER_ILLEGAL_STATE.errorCode, PlaybackError.ERROR_MEDIA_PLAYER_ILLEGAL_STATE.errorName, "No available preload player")
    }

    override fun reportDestroy() {
        // Only notifies the metrics tracker; the state machine's slots are not cleared here.
        adPlayerMetricsTracker.theatreExit()
    }

    private fun observeAdClickEvents() {
        // Listens on the same dispatcher this class pushes its ad events to, keeping only click
        // events.
        directSubscribe(adEventDispatcher.eventObserver().ofType(AdEvent.ClickEvent::class.java)) { clickEvent ->
            when (clickEvent) {
                // An install click counts as a CTA click and learn more as a non-CTA click; both
                // go to whichever slot is Active.
                AdEvent.ClickEvent.AppInstall -> stateMachine.pushEvent(Event.OnAdClick(fromCta = true))
                AdEvent.ClickEvent.LearnMore -> stateMachine.pushEvent(Event.OnAdClick(fromCta = false))
                AdEvent.ClickEvent.DSAInfo -> {} // DSA info clicks are not tracked as ad clicks
            }
        }
    }

    /**
     * Only VAST-backed progress is handled, and the inline ad id of that VAST ad is used as the ad
     * id, so it must equal a slot's AdInfo ad id or the report is dropped with a logged error.
     */
    internal fun observeProgressUpdatesFromEventReporter(eventReporter: EventReporterKt) {
        directSubscribe(eventReporter.observeCompletionRateProgress()) {
            if (it.pixelTrackable is VastPixelTrackable) {
                onCompletionRate(
                    completionRate = it.completionRate,
                    adDefinitionId = (it.pixelTrackable as VastPixelTrackable).ad.inlineAdId,
                )
            }
        }
    }

    private fun onCompletionRate(
        completionRate: CompletionRate,
        adDefinitionId: String,
    ) {
        // Every rate is first tracked as a completion rate and then mapped to impression or
        // quartile calls; rates not listed get no further client tracking.
        stateMachine.pushEvent(
            Event.ReportEvent(adId = adDefinitionId) { adData, _ ->
                clientVideoAdTracker.trackAdImpressionCompletionRate(completionRate)
                when (completionRate) {
                    CompletionRate.Start -> {
                        clientVideoAdTracker.trackVideoAdImpression()
                        // Start also picks a fake or real client impression from the inline ad
                        // system, where any null along the chain counts as real.
                        trackAdClientImpression(adData.adInfo.ad?.inLine?.adSystem)
                    }
                    CompletionRate.FirstQuartile, CompletionRate.Midpoint, CompletionRate.ThirdQuartile -> {
                        clientVideoAdTracker.trackAdClientQuartile(completionRate)
                    }
                    CompletionRate.Finish -> {
                        clientVideoAdTracker.trackAdClientQuartile(completionRate)
                        // Pod completion is tracked only when the last ad in the pod reaches
                        // Finish.
                        if (adData.adInfo.isLastAdInPod) {
                            clientVideoAdTracker.trackVideoAdPodComplete()
                        }
                    }
                    else -> {}
                }
                // Viewability is told after the client tracker, for every rate.
                trackViewabilityCompletionRate(completionRate, adData)
            },
        )
    }

    /**
     * Start and the three quartiles each map to one viewability event; Finish sends nothing here,
     * and viewability COMPLETE comes from reportComplete instead.
     */
    private fun trackViewabilityCompletionRate(completionRate: CompletionRate, it: AdData.Initialized) {
        when (completionRate) {
            CompletionRate.Start -> {
                adViewabilityMeasurement.onViewabilityTrackingModelEvent(event = TrackingEvents.Event.IMPRESSION, model = it.adInfo.adViewabilityModel)
            }

            CompletionRate.FirstQuartile -> {
                adViewabilityMeasurement.onViewabilityTrackingModelEvent(event = TrackingEvents.Event.FIRST_QUARTILE, model = it.adInfo.adViewabilityModel)
            }

            CompletionRate.Midpoint -> {
                adViewabilityMeasurement.onViewabilityTrackingModelEvent(event = TrackingEvents.Event.MIDPOINT, model = it.adInfo.adViewabilityModel)
            }

            CompletionRate.ThirdQuartile -> {
                adViewabilityMeasurement.onViewabilityTrackingModelEvent(event = TrackingEvents.Event.THIRD_QUARTILE, model = it.adInfo.adViewabilityModel)
            }

            CompletionRate.Finish -> {}
        }
    }

    /**
     * A slot is UnAssigned when empty, Waiting once InitializeAd fills it, Active once ReportStart
     * arrives for its id, and UnAssigned again after ClearAd. Both Initialized forms keep the ad
     * info and its reporter, and adId is read from the ad info.
     */
    sealed class AdData {
        sealed class Initialized : AdData() {
            abstract val adInfo: AdInfo
            abstract val eventReporter: EventReporterKt

            val adId get() = adInfo.adId

            /**
             * Passes the same reporter instance along, so promotion to Active leaves the
             * reporter's own state untouched.
             */
            fun toActive() = Active(adInfo, eventReporter)

            data class Waiting(override val adInfo: AdInfo, override val eventReporter: EventReporterKt) : Initialized()

            data class Active(override val adInfo: AdInfo, override val eventReporter: EventReporterKt) : Initialized()
        }

        object UnAssigned : AdData()
    }

    companion object
}
