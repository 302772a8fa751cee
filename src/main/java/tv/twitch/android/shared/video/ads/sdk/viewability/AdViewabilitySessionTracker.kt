/*
 * Drives Open Measurement viewability sessions for a pod of video ads, based on callbacks from the
 * player and from ad tracking. Public methods only push StateEvents into a StateUpdater.
 * processStateUpdate works out the next State without side effects. The side-effect observer in
 * init then makes the OM SDK calls, on the main thread, against the AdViewabilitySessionManager
 * held by the active state. initializeAdSession has to come first: until AdSessionCreated moves
 * the tracker out of Inactive, friendly obstructions still accumulate but every other event has no
 * effect. For each ad, startAdSession registers the view and starts the OM session, tracking
 * events then map to OM ad and media events, and the COMPLETE of the last ad in the pod returns
 * the tracker to Inactive.
 */
package tv.twitch.android.shared.video.ads.sdk.viewability

import android.view.View
import com.amazon.ads.video.R
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose
import com.iab.omid.library.amazon.adsession.media.InteractionType
import com.iab.omid.library.amazon.adsession.media.MediaEvents
import com.iab.omid.library.amazon.adsession.media.PlayerState
import com.iab.omid.library.amazon.adsession.media.Position
import com.iab.omid.library.amazon.adsession.media.VastProperties
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.models.ads.AdViewabilityModel
import tv.twitch.android.models.ads.Obstruction
import tv.twitch.android.provider.experiments.SavantValueProvider
import tv.twitch.android.shared.ads.models.sdk.TrackingEvents
import tv.twitch.android.shared.ads.models.sdk.errors.AmazonVideoAdsError
import tv.twitch.android.shared.ads.om.sdk.OmSdkFactory
import tv.twitch.android.shared.ads.tracking.VideoAdTrackingUtil
import tv.twitch.android.shared.video.ads.sdk.RequestBuilder
import tv.twitch.android.util.Logger

/**
 * Extends RxPresenter so registerStateUpdater and onDestroy tie the state machine to the presenter
 * lifecycle. savantValueProvider and buildConfigUtil are read only when deciding whether to attach
 * a debug verification script.
 */
class AdViewabilitySessionTracker @Inject constructor(
    private val omSdkFactory: OmSdkFactory,
    private val playerStateCalculator: OmSdkPlayerStateCalculator,
    private val clientViewabilityTracker: ClientViewabilityTracker,
    private val videoAdTrackingUtil: VideoAdTrackingUtil,
    private val savantValueProvider: SavantValueProvider,
    private val buildConfigUtil: BuildConfigUtil
) : RxPresenter<AdViewabilitySessionTracker.State, BaseViewDelegate>() {
    companion object {
        /**
         * Produces a tag such as "AVAP/AdViewabilitySessionTracker", which is prefixed to every
         * log line below.
         */
        private val LOG_TAG = "AVAP/" + AdViewabilitySessionTracker::class.java.simpleName
    }

    sealed class State : PresenterState {
        /**
         * Idle state; it keeps obstructions registered before any session exists so they carry
         * over into the next active state.
         */
        data class Inactive(
            val friendlyObstructions: Set<Obstruction> = setOf(),
            val playerState: PlayerState? = null
        ) : State()

        /**
         * Holds the manager for the current pod. activeAdId is null right after creation and is
         * set by AdSessionStarted, so handleFatalError does nothing until an ad has started.
         */
        data class AdSessionActive(
            val adSessionManager: AdViewabilitySessionManager,
            val friendlyObstructions: Set<Obstruction>,
            val position: RequestBuilder.AdBreakPosition,
            val activeAdId: String? = null,
            val playerState: PlayerState?
        ) : State()
    }

    sealed class StateEvent : StateUpdateEvent {
        data class FriendlyObstructionsRegistered(val friendlyObstructions: List<Obstruction>) : StateEvent()
        object AdSessionEnded : StateEvent()
        object OnFatalError : StateEvent()
        data class AdSessionStarted(val view: View, val adModel: AdViewabilityModel) : StateEvent()
        data class OnTrackingEvent(val event: TrackingEvents.Event, val adModel: AdViewabilityModel) : StateEvent()
        object ClickThroughReported : StateEvent()
        object OnDestroy : StateEvent()
        data class AdSessionCreated(
            val adSessionManager: AdViewabilitySessionManager,
            val position: RequestBuilder.AdBreakPosition
        ) : StateEvent()

        data class PlayerStateUpdated(val playerState: PlayerState) : StateEvent()
    }

    /**
     * Transition table that starts from an empty Inactive; no OM SDK call is made here, only in
     * the side-effect observer.
     */
    private val stateUpdater = object : StateUpdater<State, StateEvent>(State.Inactive()) {
        override fun processStateUpdate(currentState: State, updateEvent: StateEvent): State {
            return when (currentState) {
                is State.Inactive -> when (updateEvent) {
                    is StateEvent.FriendlyObstructionsRegistered -> {
                        // Set union, so an obstruction already present is not added a second time.
                        currentState.copy(friendlyObstructions = currentState.friendlyObstructions + updateEvent.friendlyObstructions)
                    }
                    is StateEvent.AdSessionCreated -> {
                        currentState.toAdSessionActive(
                            adSessionManager =updateEvent.adSessionManager,
                            position =updateEvent.position
                        )
                    }
                    else -> {
                        // Start, tracking, click, player-state, fatal and destroy events leave
                        // Inactive unchanged, so they have no OM effect before
                        // initializeAdSession, and Inactive.playerState is not updated.
                        currentState
                    }
                }
                is State.AdSessionActive -> when (updateEvent) {
                    is StateEvent.AdSessionEnded -> State.Inactive()
                    is StateEvent.OnDestroy -> State.Inactive()
                    is StateEvent.AdSessionStarted -> {
                        // Recorded even when the manager has no session for this ad id; in that
                        // case startAdSessionForVerification returns early.
                        copyActiveStateWithNewActiveAd(currentState, updateEvent.adModel.adId)
                    }
                    is StateEvent.AdSessionCreated -> {
                        // A new pod replaces the manager and position but keeps the obstructions
                        // and last player state; activeAdId falls back to null because it is
                        // omitted.
                        State.AdSessionActive(
                            adSessionManager = updateEvent.adSessionManager,
                            friendlyObstructions = currentState.friendlyObstructions,
                            position = updateEvent.position,
                            playerState = currentState.playerState
                        )
                    }
                    is StateEvent.OnTrackingEvent -> {
                        // Tracking, fatal and click events change nothing in the state; their work
                        // is done by the side-effect observer, which sees the active state as
                        // newState.
                        currentState
                    }
                    is StateEvent.FriendlyObstructionsRegistered -> {
                        currentState.copy(friendlyObstructions = currentState.friendlyObstructions + updateEvent.friendlyObstructions)
                    }
                    is StateEvent.PlayerStateUpdated -> {
                        // Stored so a later AdSessionCreated carries the latest player state into
                        // the new active state.
                        currentState.copy(playerState = updateEvent.playerState)
                    }
                    is StateEvent.OnFatalError -> {
                        currentState
                    }

                    is StateEvent.ClickThroughReported -> {
                        currentState
                    }
                }
            }
        }
    }

    init {
        // observeOn makes every OM SDK call below run on the main thread, whichever thread pushed
        // the event. Only the first matching branch runs.
        this.stateUpdater.sideEffectObserver.observeOn(AndroidSchedulers.mainThread()).directSubscribe {
            val (prevState, newState, event) = it
            when {
                newState is State.AdSessionActive && event is StateEvent.AdSessionStarted -> {
                    startAdSessionForVerification(newState, event.view, event.adModel)
                }
                newState is State.AdSessionActive && event is StateEvent.PlayerStateUpdated -> {
                    updateMediaEventPlayerStates(newState, event.playerState)
                }
                newState is State.AdSessionActive && event is StateEvent.OnTrackingEvent -> {
                    handleTrackingEvent(newState, event.event, event.adModel)
                }
                newState is State.AdSessionActive && event is StateEvent.ClickThroughReported -> {
                    sendUserInteractionEvent(newState)
                }
                // Matched in any state. handleFatalError receives prevState, which equals newState
                // here because OnFatalError never changes the state.
                event is StateEvent.OnFatalError -> {
                    handleFatalError(prevState)
                }
                // prevState is checked because OnDestroy replaces AdSessionActive with a fresh
                // Inactive that has no manager left to clear.
                prevState is State.AdSessionActive && event is StateEvent.OnDestroy -> {
                    destroyOmSdkClasses(prevState.adSessionManager)
                }
            }
        }

        this.registerStateUpdater(stateUpdater)
        observePlayerModeChanged()
    }

    private fun observePlayerModeChanged() {
        // Values whose get() is null are skipped, so only concrete OM PlayerStates become
        // PlayerStateUpdated events.
        playerStateCalculator.observePlayerStateChanges(this.detachedConfigurationChangedObserver)
            .directSubscribe { omPlayerState ->
                omPlayerState.get()?.let { state ->
                    stateUpdater.pushStateUpdate(StateEvent.PlayerStateUpdated(state))
                }
            }
    }

    private fun copyActiveStateWithNewActiveAd(activeState: State.AdSessionActive, activeAdId: String?): State {
        return activeState.copy(activeAdId = activeAdId)
    }

    private fun startAdSessionForVerification(
        newState: State.AdSessionActive,
        adVideoView: View,
        adModel: AdViewabilityModel
    ) {
        val adId = adModel.adId
        // With no session for this ad id, nothing is registered or started and no error is
        // reported.
        val adSession = newState.adSessionManager.getSessionForAdId(adId) ?: return

        // Runs outside the try block, so its exceptions are not reported through
        // trackAdVerificationError.
        maybeAdDebugAdVerificationScriptToAdSession(adSession)
        try {
            adSession.adSession.apply {
                // The view is registered and the ad and media event objects are created before
                // start(); obstructions are added only after start().
                registerAdView(adVideoView)
                adSession.adEvents = omSdkFactory.createAdEvents(this)
                adSession.mediaEvents = omSdkFactory.createMediaEvents(this)

                this.start()

                // Only obstructions whose view is still available are added, and
                // friendlyObstructionCount counts just those. For example, three registered
                // obstructions with one view gone give a count of 2.
                newState.friendlyObstructions.forEach { obstruction ->
                    obstruction.view.get()?.let {
                        this.addFriendlyObstruction(it, obstruction.getFriendlyObstructionPurpose(), null)
                        adSession.friendlyObstructionCount++
                    }
                }
            }
        } catch (e: RuntimeException) {
            // Catches a RuntimeException from registration, start or obstruction adding; anything
            // already set on the session before the throw stays set.
            clientViewabilityTracker.trackAdVerificationError(
                null,
                203,
                R.string.failed_to_instantiate_ad_session,
                e
            )
        }
    }

    private fun updateMediaEventPlayerStates(
        newState: State.AdSessionActive,
        playerState: PlayerState?
    ) {
        // A null player state sends nothing to OM.
        if (playerState == null) {
            return
        }
        // Each media event is updated inside its own try, so one failing session does not stop the
        // others from receiving the change.
        newState.adSessionManager.forEachMediaEvents { mediaEvent ->
            try {
                mediaEvent.playerStateChange(playerState)
            } catch (e: RuntimeException) {
                clientViewabilityTracker.trackAdVerificationError(
                    null,
                    202,
                    R.string.om_state_change_error,
                    e
                )
            }
        }
    }

    /**
     * Public entry point that only enqueues the event; the OM work runs later in the side-effect
     * observer, and only while a session is active.
     */
    fun startAdSession(view: View, adModel: AdViewabilityModel) {
        stateUpdater.pushStateUpdate(StateEvent.AdSessionStarted(view, adModel))
    }

    fun addFriendlyObstructions(newObstructions: List<Obstruction>) {
        stateUpdater.pushStateUpdate(StateEvent.FriendlyObstructionsRegistered(newObstructions))
    }

    @Suppress("ComplexMethod")
    private fun handleTrackingEvent(
        newState: State.AdSessionActive,
        event: TrackingEvents.Event,
        adModel: AdViewabilityModel
    ) {
        // All work happens inside the manager's callback for this ad id. The single catch covers
        // every branch, so an exception from loaded() in START also skips onStartEvent.
        newState.adSessionManager.onMediaAndAdEventsForAd(adModel.adId) { mediaEvents, adEvents, viewabilityData ->
            try {
                when (event) {
                    TrackingEvents.Event.START -> {
                        // Declares the ad non-skippable with autoplay true, using the OM position
                        // mapped from the pod's AdBreakPosition; for example, midroll becomes
                        // Position.MIDROLL.
                        adEvents.loaded(
                            VastProperties.createVastPropertiesForNonSkippableMedia(
                                true,
                                newState.position.getOMsdkAdBreakPosition()
                            )
                        )
                        onStartEvent(newState, adModel, mediaEvents, viewabilityData)
                    }
                    TrackingEvents.Event.IMPRESSION -> {
                        Logger.d("$LOG_TAG: sending impression to OM")
                        adEvents.impressionOccurred()
                    }
                    TrackingEvents.Event.FIRST_QUARTILE -> {
                        Logger.d("$LOG_TAG: sending first quartile to OM")
                        mediaEvents.firstQuartile()
                    }
                    TrackingEvents.Event.MIDPOINT -> {
                        Logger.d("$LOG_TAG: sending midpoint to OM")
                        mediaEvents.midpoint()
                    }
                    TrackingEvents.Event.THIRD_QUARTILE -> {
                        Logger.d("$LOG_TAG: sending third quartile to OM")
                        mediaEvents.thirdQuartile()
                    }
                    TrackingEvents.Event.COMPLETE -> {
                        // Unlike the other branches, COMPLETE also finishes this ad's session and
                        // may end the pod.
                        onCompleteEvent(newState, adModel, mediaEvents)
                    }
                    TrackingEvents.Event.PAUSE -> {
                        Logger.d("$LOG_TAG: sending pause to OM")
                        mediaEvents.pause()
                    }
                    TrackingEvents.Event.RESUME -> {
                        Logger.d("$LOG_TAG: sending resume to OM")
                        mediaEvents.resume()
                    }
                    TrackingEvents.Event.BUFFERING_START -> {
                        Logger.d("$LOG_TAG: sending buffering start to OM")
                        mediaEvents.bufferStart()
                    }
                    TrackingEvents.Event.BUFFERING_END -> {
                        Logger.d("$LOG_TAG: sending buffering finish to OM")
                        mediaEvents.bufferFinish()
                    }
                    else -> Unit
                }
            } catch (e: RuntimeException) {
                Logger.e(
                    "$LOG_TAG: Exception while tracking Viewability Measurement Event: ${e.message}",
                    e
                )
                clientViewabilityTracker.trackAdVerificationError(
                    null,
                    201,
                    R.string.viewability_measurement_exception,
                    e
                )
            }
        }
    }

    private fun handleFatalError(prevState: State) {
        when (prevState) {
            is State.AdSessionActive -> {
                // Only the session of the ad that last started is finished; other sessions in the
                // manager are left as they are.
                prevState.activeAdId?.let { adId ->
                    prevState.adSessionManager.getSessionForAdId(adId)?.adSession?.finish()
                }
            }
            else -> Unit
        }
    }

    internal fun onStartEvent(
        newState: State.AdSessionActive,
        adModel: AdViewabilityModel,
        mediaEvents: MediaEvents,
        viewabilityData: List<ViewabilityProperties>
    ) {
        // Marks this ad id as active in the manager before OM start is sent.
        newState.adSessionManager.setActiveAdSession(adModel.adId)
        // Uses the duration from the ad model and full player volume 1.0.
        mediaEvents.start(adModel.viewabilityDuration, 1.0f)
        for (viewabilityInfo in viewabilityData) {
            // Sends one started report for each viewability entry; an empty list sends none.
            clientViewabilityTracker.trackAdVerificationStarted(viewabilityInfo)
        }
    }

    internal fun onCompleteEvent(
        newState: State.AdSessionActive,
        adModel: AdViewabilityModel,
        mediaEvents: MediaEvents
    ) {
        Logger.d("$LOG_TAG: sending complete to OM")
        // complete() is sent before onAdEnded finishes the session.
        mediaEvents.complete()
        onAdEnded(newState, adModel)
    }

    private fun onAdEnded(newState: State.AdSessionActive, adModel: AdViewabilityModel) {
        val adId = adModel.adId
        // The OM session is finished first and then removed from the manager. An unknown ad id
        // skips both steps but still reaches the end-of-pod check below.
        newState.adSessionManager.getSessionForAdId(adId)?.let {
            it.adSession.finish()
            newState.adSessionManager.finishAdSession(adId)
        }

        // Return to the inactive state once the last ad of the pod has ended
        if (adModel.isLastAdInPod) {
            // Pushed from inside the side-effect observer. It moves the state to a fresh Inactive,
            // which drops the obstructions and player state.
            stateUpdater.pushStateUpdate(StateEvent.AdSessionEnded)
        }
    }

    fun onTrackingEvent(event: TrackingEvents.Event, adModel: AdViewabilityModel) {
        // LOADING events never reach the state machine.
        if (event != TrackingEvents.Event.LOADING) {
            stateUpdater.pushStateUpdate(StateEvent.OnTrackingEvent(event, adModel))
        }
    }

    fun onError(error: AmazonVideoAdsError) {
        // Non-fatal errors are ignored.
        if (error.isFatal) {
            stateUpdater.pushStateUpdate(StateEvent.OnFatalError)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The side effect for this event clears the manager only if a session was active.
        stateUpdater.pushStateUpdate(StateEvent.OnDestroy)
    }

    fun initializeAdSession(
        adSessionManager: AdViewabilitySessionManager,
        position: RequestBuilder.AdBreakPosition
    ) {
        // Must come before startAdSession and tracking events, otherwise those have no effect.
        stateUpdater.pushStateUpdate(StateEvent.AdSessionCreated(adSessionManager, position))
    }

    private fun sendUserInteractionEvent(newState: State.AdSessionActive) {
        // Does nothing when the manager returns no media events for an active session.
        newState.adSessionManager.getActiveAdSessionMediaEvents()?.adUserInteraction(InteractionType.CLICK)
    }

    private fun destroyOmSdkClasses(adSessionManager: AdViewabilitySessionManager) {
        // Clears everything the manager holds for the pod.
        adSessionManager.clearAll()
    }

    fun reportClickThrough() {
        stateUpdater.pushStateUpdate(StateEvent.ClickThroughReported)
    }

    /**
     * activeAdId stays at its default null until an ad starts.
     */
    private fun State.Inactive.toAdSessionActive(
        adSessionManager: AdViewabilitySessionManager,
        position: RequestBuilder.AdBreakPosition
    ) = State.AdSessionActive(
        adSessionManager = adSessionManager,
        friendlyObstructions = this.friendlyObstructions,
        position = position,
        playerState = this.playerState
    )

    private fun maybeAdDebugAdVerificationScriptToAdSession(adSession: VerificationAdSession) {
        // A configured URL that is empty becomes null, which switches the debug script off.
        val debugUrl = savantValueProvider.adsDebugVerificationScriptUrl.ifEmpty { null }
        if (debugUrl != null && shouldUseDebugVerificationScript()) {
            // Without a tracking ad type, no JSON is built and no debug params are set.
            val adType = clientViewabilityTracker.trackingVideoAdType
            adType?.let { trackingVideoAdType ->
                videoAdTrackingUtil.createAdPropertiesJsonString(
                    trackingVideoAdType,
                    debugUrl
                )
            }?.let {
                adSession.debugAdVerificationParams =
                    DebugAdVerificationParams(debugUrl, it)
            }
        }
    }

    private fun shouldUseDebugVerificationScript(): Boolean {
        // Debug builds always qualify. Otherwise the clock's last two digits are compared with the
        // percentage: for example, 25 lets 00 through 24 pass, about a quarter of the calls. The
        // check is made again for each session start.
        return buildConfigUtil.isDebugConfigEnabled() ||
            System.currentTimeMillis() % 100 < savantValueProvider.adsDebugVerificationScriptPercentage
    }
}

/**
 * The open measurement purpose of an obstruction over the player.
 */
private fun Obstruction.getFriendlyObstructionPurpose(): FriendlyObstructionPurpose = when (purpose) {
    // Exhaustive when, so adding a Purpose value stops compilation until it is mapped.
    Obstruction.Purpose.NOT_VISIBLE -> FriendlyObstructionPurpose.NOT_VISIBLE
    Obstruction.Purpose.OTHER -> FriendlyObstructionPurpose.OTHER
}

/**
 * The open measurement position of an ad break.
 */
private fun RequestBuilder.AdBreakPosition.getOMsdkAdBreakPosition(): Position = when (this) {
    // Exhaustive when, so every AdBreakPosition maps to exactly one OM Position.
    RequestBuilder.AdBreakPosition.preroll -> Position.PREROLL
    RequestBuilder.AdBreakPosition.midroll -> Position.MIDROLL
    RequestBuilder.AdBreakPosition.postroll -> Position.POSTROLL
}
