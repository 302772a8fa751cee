/*
 * Runs a timed display ad over the stream player through a state machine. Outside inputs become
 * UpdateEvents: ad readiness, display ad presenter state, interruptive ad and channel skins flags,
 * player mode, player view state and orientation. The processor turns each event into a new State
 * plus optional Actions, and the action handler performs the side effects on the display ad
 * presenter, the ad event dispatcher, the tracker and the event reporter. An accepted ad becomes
 * Active, starts tracking once its HTML has loaded, then counts down a second at a time. It
 * returns to Inactive on timeout, click, lost eligibility or theatre close. Construction registers
 * the machine and the eligibility and click inputs; initialize must then be called to start
 * rendering and the remaining inputs.
 */
package tv.twitch.android.shared.display.ads.theatre

import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import javax.inject.Named
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.viewStateAndConfigurationChangeObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.ads.MultiAdFormat
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.ads.dsa.adoverlayicon.DSAAdOverlayIconPresenter
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.models.display.DisplayAdInfo
import tv.twitch.android.shared.ads.models.display.DisplayAdResponse
import tv.twitch.android.shared.ads.models.display.DisplayAdType
import tv.twitch.android.shared.ads.models.edge.api.ResponseDropReason
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.ads.tracking.AdTracker
import tv.twitch.android.shared.ads.tracking.AdTrackingEventConstants
import tv.twitch.android.shared.ads.tracking.EventReporterKt
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.display.ads.DisplayAdPresenter
import tv.twitch.android.shared.player.models.PlayerCoordinatorViewState
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider

/**
 * displayAdPresenter owns the ad view itself; this class only tells it when to show and hide and
 * reads its state and click actions back. Subclasses supply the ad format, ad type, enablement
 * check, layout check and drop reason used by the transitions below.
 */
abstract class StreamDisplayAdsPresenter(
    private val displayAdPresenter: DisplayAdPresenter<*>,
    @Named private val adEventDispatcher: EventDispatcher<AdEvent>,
    private val theatreAdsStateProvider: TheatreAdsStateProvider,
    private val experience: Experience.Helper,
    private val dsaAdOverlayIconPresenter: DSAAdOverlayIconPresenter,
    @Named private val playerCoordinatorStateObserver: Flowable<PlayerCoordinatorViewState>,
    private val tracker: AdTracker,
    private val playerModeProvider: PlayerModeProvider,
    private val eventReporter: EventReporterKt
) : RxPresenter<StreamDisplayAdsPresenter.State, StreamDisplayAdsViewDelegate>() {

    companion object {}

    // region States

    sealed class State : PresenterState, ViewDelegateState {

        abstract val visibilityState: VisibilityState
        abstract val eligibilityState: EligibilityState

        /**
         * isAnimatingOut is set to true only when the countdown reaches zero; it is false after
         * the view reports the end of the out animation and in every other transition.
         */
        data class Inactive(
            override val visibilityState: VisibilityState,
            override val eligibilityState: EligibilityState,
            private val isAnimatingOut: Boolean = false
        ) : State()

        /**
         * remainingDisplayDuration starts equal to durationSeconds and is lowered by the
         * countdown. displayAdsState mirrors the display ad presenter's latest state, and its
         * isHtmlLoaded flag decides when the ad counts as started.
         */
        data class Active(
            val remainingDisplayDuration: Int,
            val durationSeconds: Int,
            private val displayAdType: DisplayAdType,
            val displayAdsState: DisplayAdPresenter.State,
            private val adSessionId: String,
            override val visibilityState: VisibilityState,
            override val eligibilityState: EligibilityState
        ) : State()
    }

    /**
     * playerMode stays null until the player mode provider first emits; these fields are what the
     * subclass layout check can inspect.
     */
    data class VisibilityState(
        val playerMode: PlayerMode?,
        val isLandscape: Boolean,
        val playerViewState: PlayerCoordinatorViewState
    )

    data class EligibilityState(
        val isInterruptiveAdPlaying: Boolean,
        val isChannelSkinsActive: Boolean
    ) {
        /**
         * Both flags must be false; for example an interruptive ad playing with no channel skins
         * gives false, and both flags false gives true.
         */
        fun canShowDisplayAd(): Boolean = !isInterruptiveAdPlaying && !isChannelSkinsActive
    }

    // region Actions

    sealed class Action : PresenterAction {

        /**
         * Emitted once per ad, when its HTML has loaded and it can be shown, and not when the ad
         * is merely accepted.
         */
        data class DisplayAdStart(val displayAdInfo: DisplayAdInfo) : Action()
        /**
         * Emitted when an ad is accepted; it asks the display ad presenter to load the ad, which
         * later reports back through DisplayAdStateUpdate.
         */
        data class ShowDisplayAd(val displayAdInfo: DisplayAdInfo) : Action()
        /**
         * Emitted only when the view reports its out animation has ended, so the ad view is hidden
         * after the animation rather than at the end of the countdown.
         */
        object HideDisplayAd : Action()
        /**
         * Used when an ad is refused before it becomes Active; it is tracked as a request drop for
         * the subclass ad format.
         */
        data class AdFormatDeclined(val dropReason: ResponseDropReason) : Action()
        /**
         * Used when an ad that was already accepted is cut short; it is tracked as an Aborted
         * visibility state with the given reason.
         */
        data class AbortDisplayAd(val abortReason: ResponseDropReason) : Action()
        data class TrackVisibilityChange(val visibilityState: AdTrackingEventConstants.VisibilityState, val hiddenReason: ResponseDropReason? = null) : Action()
        data class UpdateSecondsPlayed(val secondsPlayed: Float) : Action()
        data class TrackClick(val programId: Int?) : Action()
        object TrackAdPodComplete : Action()
    }

    // region State Updates

    sealed class UpdateEvent : StateUpdateEvent {
        /**
         * Pushed for each distinct state emitted by the display ad presenter.
         */
        data class DisplayAdStateUpdate(val displayAdsState: DisplayAdPresenter.State) : UpdateEvent()
        /**
         * displayAdsEnabled is the value of areDisplayAdsEnabled at the moment showDisplayAd was
         * called.
         */
        data class DisplayAdReady(val displayAdInfo: DisplayAdInfo, val adSessionId: String, val displayAdsEnabled: Boolean) : UpdateEvent()
        data class ConfigurationChanged(val isLandscape: Boolean) : UpdateEvent()
        data class InterruptiveAdStateChange(val isInterruptiveAdActive: Boolean) : UpdateEvent()
        data class ChannelSkinsStateChange(val isChannelSkinsActive: Boolean) : UpdateEvent()
        data class PlayerModeChanged(val playerMode: PlayerMode) : UpdateEvent()
        data class PlayerViewStateChanged(val playerViewState: PlayerCoordinatorViewState) : UpdateEvent()
        /**
         * Carries the new remaining count after a second has passed, not the number of seconds
         * elapsed.
         */
        data class ActiveSecondElapsed(val remainingDisplayDuration: Int) : UpdateEvent()
        object TheaterClosed : UpdateEvent()
        object OutAnimationEnded : UpdateEvent()
        data class AdClicked(val programId: Int?) : UpdateEvent()
    }

    /**
     * Starts Inactive with the current orientation, the default player view state and both
     * eligibility flags false, so ads count as eligible until a provider reports otherwise.
     */
    private val stateMachine =
        StateMachine<State, UpdateEvent, Action>(
            initialState = State.Inactive(
                visibilityState = VisibilityState(null, experience.isLandscape(), PlayerCoordinatorViewState.DEFAULT),
                eligibilityState = EligibilityState(false, false)
            ),
            actionHandler = { action ->
                when (action) {
                    is Action.HideDisplayAd -> {
                        // Hides the view, then announces the end to ad event listeners, then
                        // tracks Ended.
                        displayAdPresenter.hideDisplayAd()
                        adEventDispatcher.pushEvent(AdEvent.DisplayAd.End)
                        tracker.trackStreamDisplayAdVisibilityState(AdTrackingEventConstants.VisibilityState.Ended)
                    }
                    is Action.DisplayAdStart -> {
                        // Attaches the availability component and sets the pixel tracking source
                        // before the Start event is pushed and Started is tracked.
                        eventReporter.attachAvailabilityComponent(AvailabilityComponent.DisplayAds)
                        eventReporter.setPixelTrackableSource(action.displayAdInfo, 0)
                        adEventDispatcher.pushEvent(AdEvent.DisplayAd.Start(action.displayAdInfo))
                        tracker.trackStreamDisplayAdVisibilityState(AdTrackingEventConstants.VisibilityState.Started)
                    }
                    is Action.TrackVisibilityChange -> tracker.trackStreamDisplayAdVisibilityState(action.visibilityState, action.hiddenReason)
                    is Action.AbortDisplayAd -> {
                        tracker.trackStreamDisplayAdVisibilityState(AdTrackingEventConstants.VisibilityState.Aborted, action.abortReason)
                    }
                    is Action.AdFormatDeclined -> {
                        // The format reported with the drop comes from the subclass multiAdFormat.
                        tracker.trackRequestDrop(action.dropReason, multiAdFormat)
                    }
                    is Action.TrackClick -> tracker.trackAdClick(action.programId)
                    is Action.TrackAdPodComplete -> tracker.trackAdPodComplete()
                    is Action.UpdateSecondsPlayed -> eventReporter.updateSecondsPlayed(action.secondsPlayed)
                    is Action.ShowDisplayAd -> displayAdPresenter.showDisplayAd(action.displayAdInfo)
                }
            },
            processor = { currentState, stateUpdateEvent ->
                when (stateUpdateEvent) {
                    is UpdateEvent.DisplayAdReady -> currentState.getReadyToShowAdOrAbort(stateUpdateEvent)
                    is UpdateEvent.DisplayAdStateUpdate -> currentState.showDisplayAdOrAbort(stateUpdateEvent)
                    is UpdateEvent.ActiveSecondElapsed -> currentState.countDownOrEndAd(stateUpdateEvent)
                    is UpdateEvent.PlayerModeChanged -> currentState.updateVisibility(mode = stateUpdateEvent.playerMode)
                    is UpdateEvent.PlayerViewStateChanged -> currentState.updateVisibility(playerViewState = stateUpdateEvent.playerViewState)
                    is UpdateEvent.ConfigurationChanged -> currentState.updateVisibility(landscape = stateUpdateEvent.isLandscape)
                    is UpdateEvent.InterruptiveAdStateChange -> {
                        // Only the interruptive flag is replaced; the channel skins flag from the
                        // current state is kept.
                        val updatedEligibility = currentState.eligibilityState.copy(isInterruptiveAdPlaying = stateUpdateEvent.isInterruptiveAdActive)
                        currentState.hideDisplayAdWhenEligibilityStateChanges(updatedEligibility, ResponseDropReason.INTERRUPTIVE_AD_STARTED)
                    }
                    is UpdateEvent.ChannelSkinsStateChange -> {
                        val updatedEligibility = currentState.eligibilityState.copy(isChannelSkinsActive = stateUpdateEvent.isChannelSkinsActive)
                        // A lost eligibility reports CHANNEL_SKINS here and
                        // INTERRUPTIVE_AD_STARTED for the interruptive branch above; after these
                        // come theatre close, the out animation end that hides the view, and a
                        // click that ends the ad and tracks the program id.
                        currentState.hideDisplayAdWhenEligibilityStateChanges(updatedEligibility, ResponseDropReason.CHANNEL_SKINS)
                    }
                    is UpdateEvent.TheaterClosed -> currentState.dropDisplayAdIfActive()
                    is UpdateEvent.OutAnimationEnded ->
                        State.Inactive(currentState.visibilityState, currentState.eligibilityState, isAnimatingOut = false) +
                            Action.HideDisplayAd
                    is UpdateEvent.AdClicked ->
                        State.Inactive(currentState.visibilityState, currentState.eligibilityState) +
                            Action.TrackClick(stateUpdateEvent.programId)
                }
            })

    /**
     * Runs at construction, before initialize, so eligibility and click inputs reach the state
     * machine from the start.
     */
    init {
        registerStateMachine(stateMachine)
        registerSubPresentersForLifecycleEvents(dsaAdOverlayIconPresenter, tracker, eventReporter)
        registerInternalObjectForLifecycleEvents(theatreAdsStateProvider)
        // Each provider emission is pushed as its own event, so the two eligibility flags update
        // independently.
        observeEligibilityUpdates()

        // Both click paths end the ad at once: NotifyAdClicked tracks with no program id,
        // OpenModal with a fixed program id, and every other action is ignored.
        displayAdPresenter.observeActions().directSubscribe {
            when (it) {
                is DisplayAdPresenter.Action.NotifyAdClicked -> stateMachine.pushEvent(UpdateEvent.AdClicked(null))
                is DisplayAdPresenter.Action.OpenModal -> stateMachine.pushEvent(UpdateEvent.AdClicked(1027))
                else -> {}
            }
        }

        // The view reports the end of its out animation, which is when the ad view is finally
        // hidden.
        viewEventObserver()
            .ofType(StreamDisplayAdsViewDelegate.ViewEvent.OutAnimationEnded::class.java)
            .directSubscribe { stateMachine.pushEvent(UpdateEvent.OutAnimationEnded) }
    }

    /**
     * Starts rendering and subscribes to the display ad state, player mode, player view state and
     * orientation inputs; until this is called, ads never receive the loaded HTML state and so
     * never start.
     */
    open fun initialize() {
        renderView()
        updateStateWhenDisplayAdStateChanges()
        respondToPlayerModeChanges()
        respondToConfigurationChangeEvents()

        // The DSA overlay icon follows the same rule as ad visibility: shown only for an Active ad
        // whose HTML has loaded and whose player layout is valid.
        stateObserver().directSubscribe {
            when (it) {
                is State.Inactive -> {
                    dsaAdOverlayIconPresenter.hideIcon()
                }
                is State.Active -> {
                    if (it.canAdBeShown()) {
                        dsaAdOverlayIconPresenter.showIcon()
                    } else {
                        dsaAdOverlayIconPresenter.hideIcon()
                    }
                }
            }
        }
    }

    /**
     * The countdown subscription is disposed on inactive, so it is rebuilt each time the presenter
     * becomes active and resumes from the stored remainingDisplayDuration.
     */
    override fun onActive() {
        super.onActive()
        countdownTimeRemaining()
    }

    override fun onInactive() {
        // Any Active ad is aborted with THEATER_CLOSED; an Inactive state is left as it is.
        stateMachine.pushEvent(UpdateEvent.TheaterClosed)

        super.onInactive()
    }

    /**
     * Hands the container to the display ad presenter, which places its ad view in it.
     */
    fun setDisplayAdContainer(displayAdContainer: ViewDelegateContainer) {
        displayAdPresenter.setViewDelegateContainer(displayAdContainer)
    }

    /**
     * Requests a display ad to be shown in the video player.
     * The ad only becomes visible once its HTML has loaded.
     *
     * @param adSessionId The ID for the current ad session.
     * @param displayAdResponse The minimum information for the presenter to construct a [DisplayAdInfo]
     */
    fun showDisplayAd(adSessionId: String, durationSeconds: Int, displayAdResponse: DisplayAdResponse) {
        // Every field except the ad type is copied from the response; the ad type comes from the
        // subclass displayAdType, and the duration from the argument.
        val impressionUrl = displayAdResponse.impressionUrl
        val width = displayAdResponse.width
        val height = displayAdResponse.height
        val displayAdType = displayAdType
        val htmlContent = displayAdResponse.htmlContent
        val adId = displayAdResponse.adId
        val programId = displayAdResponse.programId
        val creativeCfId = displayAdResponse.creativeCfId
        val creativeId = displayAdResponse.creativeId
        val transparencyInfo = displayAdResponse.transparencyInfo
        val displayAdInfo = DisplayAdInfo(
            width, height, impressionUrl, displayAdType, durationSeconds, htmlContent, adId, creativeId, creativeCfId,
            programId, transparencyInfo
        )
        // Nothing is shown here; the processor decides whether the ad is accepted and emits
        // ShowDisplayAd or a declined action.
        stateMachine.pushEvent(UpdateEvent.DisplayAdReady(displayAdInfo, adSessionId, areDisplayAdsEnabled()))
    }

    // region Event Handlers

    private fun observeEligibilityUpdates() {
        theatreAdsStateProvider.isInterruptiveAdActive().directSubscribe {
            stateMachine.pushEvent(UpdateEvent.InterruptiveAdStateChange(it))
        }

        theatreAdsStateProvider.isChannelSkinsActive().directSubscribe {
            stateMachine.pushEvent(UpdateEvent.ChannelSkinsStateChange(it))
        }
    }

    /**
     * The checks run in order, so a disabled format reports EXPERIMENT_DROP even while another ad
     * is running, and a running ad is reported before eligibility is checked. An accepted ad
     * starts with displayAdsState Inactive, so it is neither visible nor counted down until the
     * presenter reports loaded HTML. Example: both eligibility flags false and a valid layout with
     * a 15 second ad gives Active with 15 remaining plus ShowDisplayAd.
     */
    private fun State.getReadyToShowAdOrAbort(newAdEvent: UpdateEvent.DisplayAdReady): StateAndAction<State, Action> = when {
        !newAdEvent.displayAdsEnabled -> this + Action.AdFormatDeclined(ResponseDropReason.EXPERIMENT_DROP)
        this is State.Active -> this + Action.AdFormatDeclined(ResponseDropReason.DISPLAY_AD_ALREADY_RUNNING)
        this.eligibilityState.canShowDisplayAd() && this.isPlayerLayoutValid() ->
            State.Active(
                remainingDisplayDuration = newAdEvent.displayAdInfo.durationSeconds,
                durationSeconds = newAdEvent.displayAdInfo.durationSeconds,
                displayAdType = newAdEvent.displayAdInfo.displayAdType,
                displayAdsState = DisplayAdPresenter.State.Inactive,
                adSessionId = newAdEvent.adSessionId,
                visibilityState = this.visibilityState,
                eligibilityState = this.eligibilityState
            ) + Action.ShowDisplayAd(newAdEvent.displayAdInfo)
        else -> this + Action.AdFormatDeclined(this.getDropReason())
    }

    /**
     * Presenter updates arriving while Inactive are ignored and not stored.
     */
    private fun State.showDisplayAdOrAbort(update: UpdateEvent.DisplayAdStateUpdate): StateAndAction<State, Action> =
        when(this) {
            is State.Inactive -> noAction()
            is State.Active -> {
                // Inside let, displayAdsState still names the previous value on the receiver,
                // while htmlLoadInfo holds the new one.
                copy(displayAdsState = update.displayAdsState).let { newActiveState ->
                    val htmlLoadInfo = newActiveState.displayAdsState

                    when {
                        // Passes when the new presenter state is Active with HTML loaded and the
                        // stored one was not Active, so repeated loaded updates for the same ad do
                        // not start it twice. Any other update only stores the new presenter
                        // state.
                        htmlLoadInfo is DisplayAdPresenter.State.Active
                                && htmlLoadInfo.isHtmlLoaded
                                && (displayAdsState !is DisplayAdPresenter.State.Active || !htmlLoadInfo.isHtmlLoaded) -> {

                            when {
                                // Example: the HTML finishes loading while the player layout is
                                // invalid, so canAdBeShown is false, the ad goes Inactive and the
                                // subclass drop reason is tracked as a request drop.
                                newActiveState.canAdBeShown() -> newActiveState + Action.DisplayAdStart(htmlLoadInfo.displayAdInfo)
                                else -> State.Inactive(visibilityState, eligibilityState) +
                                    Action.AdFormatDeclined(this.getDropReason())
                            }
                        }
                        else -> noAction()
                    }
                }
            }
    }

    /**
     * Ticks arriving while Inactive are ignored, so a tick already in flight when the ad ends has
     * no effect.
     */
    private fun State.countDownOrEndAd(elapsedSecond: UpdateEvent.ActiveSecondElapsed): StateAndAction<State, Action> =
        when(this) {
            is State.Inactive -> noAction()
            is State.Active -> {
                // Example: a 10 second ad receiving remaining 7 reports 3 seconds played;
                // receiving 0 reports 10.
                val totalTimePlayed = durationSeconds - elapsedSecond.remainingDisplayDuration

                when {
                    // While time remains, only the remaining count changes, and the seconds played
                    // are reported to the event reporter.
                    elapsedSecond.remainingDisplayDuration > 0 -> {
                        copy(
                            remainingDisplayDuration = elapsedSecond.remainingDisplayDuration
                        ) + Action.UpdateSecondsPlayed(
                            secondsPlayed = totalTimePlayed.toFloat()
                        )
                    }
                    else -> {
                        // The ad view is not hidden here; HideDisplayAd waits for the view's
                        // OutAnimationEnded event, while the pod completion is tracked right away.
                        State.Inactive(visibilityState, eligibilityState, isAnimatingOut = true) +
                            Action.UpdateSecondsPlayed(
                                secondsPlayed = totalTimePlayed.toFloat()
                            ) +
                            Action.TrackAdPodComplete
                    }
                }
            }
        }

    /**
     * An Inactive state only stores the new flags. An Active ad that is still eligible keeps
     * running with the new flags. Otherwise the ad goes Inactive, and the abort is tracked only if
     * the display ad presenter was already Active; takeIf yields null when it was not.
     */
    private fun State.hideDisplayAdWhenEligibilityStateChanges(
        eligibilityState: EligibilityState,
        dropReason: ResponseDropReason
    ): StateAndAction<State, Action> = when (this) {
        is State.Inactive -> updateEligibility(eligibilityState).noAction()
        is State.Active -> when {
            eligibilityState.canShowDisplayAd() -> updateEligibility(eligibilityState).noAction()
            else -> State.Inactive(
                visibilityState = visibilityState,
                eligibilityState = eligibilityState
            ) + Action.AbortDisplayAd(dropReason).takeIf { displayAdsState is DisplayAdPresenter.State.Active }
        }
    }

    /**
     * Reached from onInactive; an Inactive state is returned with no action.
     */
    private fun State.dropDisplayAdIfActive(): StateAndAction<State, Action> =
        when (this) {
            is State.Inactive -> noAction()
            is State.Active -> State.Inactive(visibilityState, eligibilityState) +
                Action.AbortDisplayAd(ResponseDropReason.THEATER_CLOSED)
        }

    /**
     * Emits the remaining seconds of an Active ad with loaded HTML and, after one second, pushes
     * one less. The state update then yields a new distinct value, which starts the next timer.
     * distinctUntilChanged keeps visibility or eligibility updates from restarting the timer, and
     * switchMap drops a pending timer when a new value arrives first. Once the count reaches zero
     * the state turns Inactive and ofType stops the chain.
     */
    private fun countdownTimeRemaining() {
        stateObserver()
            .ofType(State.Active::class.java)
            .filter { (it.displayAdsState as? DisplayAdPresenter.State.Active)?.isHtmlLoaded == true }
            .map { it.remainingDisplayDuration }
            .distinctUntilChanged()
            // Re-emits the remaining seconds after one second has passed
            .switchMap { remaining -> Flowable.timer(1, TimeUnit.SECONDS).map { remaining } }
            .asyncSubscribe(DisposeOn.INACTIVE) {
                // Example: remaining 10 is seen, one second later 9 is pushed, the state becomes 9
                // and the next timer starts.
                stateMachine.pushEvent(UpdateEvent.ActiveSecondElapsed(it - 1))
            }
    }
    // endregion

    // region Render

    private fun renderView() {
        // A render happens when the view state changes or a different view instance is attached,
        // so a view rebuilt after a configuration change is rendered even if the view state is
        // unchanged.
        viewStateAndConfigurationChangeObserver()
            .map { convertStateToViewState(it.state) to it.view }
            .distinctUntilChanged { previous, current -> previous.first == current.first && previous.second === current.second }
            .directSubscribe { (viewState, view) -> view.render(viewState) }
    }

    /**
     * Maps the presenter state to the two view states; Hidden carries whether an ad is still
     * Active.
     */
    private fun convertStateToViewState(state: State): StreamDisplayAdsViewDelegate.StreamDisplayAdsViewState {
        val isActive = state is State.Active

        return when {
            // Visible needs an Active ad with loaded HTML and a valid player layout; an Active ad
            // still loading or with an invalid layout renders as Hidden(true).
            isActive && state.canAdBeShown() -> StreamDisplayAdsViewDelegate.StreamDisplayAdsViewState.Visible
            else -> StreamDisplayAdsViewDelegate.StreamDisplayAdsViewState.Hidden(isActive)
        }
    }
    // endregion

    // region Updates

    private fun updateStateWhenDisplayAdStateChanges() {
        // distinctUntilChanged keeps identical presenter states from reaching the processor twice
        // in a row.
        displayAdPresenter.stateObserver().distinctUntilChanged().directSubscribe {
            stateMachine.pushEvent(UpdateEvent.DisplayAdStateUpdate(it))
        }
    }

    private fun respondToPlayerModeChanges() {
        // Player mode and player view state are separate events; each updates only its own
        // visibility field.
        playerModeProvider.playerModeObserver().directSubscribe {
            stateMachine.pushEvent(UpdateEvent.PlayerModeChanged(it))
        }

        // Identical consecutive player view states are dropped before they reach the processor.
        playerCoordinatorStateObserver.distinctUntilChanged().directSubscribe {
            stateMachine.pushEvent(UpdateEvent.PlayerViewStateChanged(it))
        }
    }

    private fun respondToConfigurationChangeEvents() {
        // startWith pushes the current orientation once at initialize, before any configuration
        // change arrives.
        configurationChangedObserver
            .map { Unit }
            .startWith(Unit)
            .directSubscribe {
                stateMachine.pushEvent(UpdateEvent.ConfigurationChanged(experience.isLandscape()))
            }
    }

    /**
     * Adds Hidden tracking when a showable ad becomes hidden, where HTML is loaded but the layout
     * is no longer valid; it adds Revealed tracking for the reverse change. Changes to or from a
     * not yet loaded ad add no action.
     */
    private fun State.Active.maybeAddTrackVisibilityAction(previousState: State.Active): StateAndAction<State, Action> =
        this + when {
            previousState.canAdBeShown() && isActiveButHidden(this) ->
                Action.TrackVisibilityChange(AdTrackingEventConstants.VisibilityState.Hidden, this.getDropReason())
            isActiveButHidden(previousState) && canAdBeShown() -> Action.TrackVisibilityChange(AdTrackingEventConstants.VisibilityState.Revealed)
            else -> null
        }

    /**
     * A null argument keeps the stored value, so each event changes only the field it carries;
     * playerMode therefore cannot be reset to null here.
     */
    private fun State.updateVisibility(
        mode: PlayerMode? = null,
        landscape: Boolean? = null,
        playerViewState: PlayerCoordinatorViewState? = null
    ): StateAndAction<State, Action> {
        val updatedVisibility = visibilityState.copy(
            playerMode = mode ?: visibilityState.playerMode,
            isLandscape = landscape ?: visibilityState.isLandscape,
            playerViewState = playerViewState ?: visibilityState.playerViewState
        )
        // Only an Active ad can produce visibility tracking; an Inactive state just stores the new
        // visibility.
        return when (this) {
            is State.Inactive -> copy(visibilityState = updatedVisibility).noAction()
            is State.Active -> copy(visibilityState = updatedVisibility).maybeAddTrackVisibilityAction(this)
        }
    }

    /**
     * Replaces the eligibility on either variant while leaving every other field unchanged.
     */
    private fun State.updateEligibility(eligibilityState: EligibilityState): State =
        when (this) {
            is State.Inactive -> copy(eligibilityState = eligibilityState)
            is State.Active -> copy(eligibilityState = eligibilityState)
        }
    // endregion

    // endregion

    // region Abstract

    abstract val multiAdFormat : MultiAdFormat

    /**
     * Stamped into every DisplayAdInfo built by showDisplayAd.
     */
    abstract val displayAdType : DisplayAdType

    /**
     * Called once per showDisplayAd call; a false result declines the ad with EXPERIMENT_DROP
     * before any other check.
     */
    abstract fun areDisplayAdsEnabled(): Boolean

    /**
     * Called on the receiver state by getReadyToShowAdOrAbort, canAdBeShown and isActiveButHidden.
     */
    abstract fun State.isPlayerLayoutValid(): Boolean // For when ad is ready to appear immediately
    /**
     * True for an Active ad whose HTML has loaded but whose player layout is invalid; an ad still
     * loading never counts as hidden.
     */
    private fun isActiveButHidden(state: State) =
        state is State.Active &&
            state.displayAdsState is DisplayAdPresenter.State.Active &&
            state.displayAdsState.isHtmlLoaded &&
            !state.isPlayerLayoutValid() // For tracking hidden events

    /**
     * Supplies the reason used when an ad is declined for eligibility or layout, and the reason
     * attached to Hidden visibility tracking.
     */
    abstract fun State.getDropReason(): ResponseDropReason
    // endregion

    // region Extensions

    protected fun State.canAdBeShown() =
        this is State.Active &&
            this.displayAdsState is DisplayAdPresenter.State.Active &&
            this.displayAdsState.isHtmlLoaded &&
            this.isPlayerLayoutValid()
    // endregion
}
