/*
 * Shows a disclosure banner on sponsored streams and decides when it appears, using a state
 * machine that turns incoming events into a new State plus side-effect Actions. Sponsorship
 * updates from the data source, video-ad state, player mode and metadata visibility are pushed in
 * as Events. The processor returns the next state, and the actionHandler runs timers, tracking and
 * the disclosure browser launch. When a stream becomes sponsored, the banner shows at once and
 * counts its visible seconds up to a duration (10 by default). It then goes Idle, and a 60-minute
 * timer shows it again. The state is also mapped to a rendered ViewState and drives inflating or
 * detaching the view delegate, but that wiring happens only for users in the ADS_BRANDED_CONTENT
 * experiment's on group.
 */
package tv.twitch.android.feature.sponsored.streams

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.ads.SponsoredStream
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.SavantValueProvider
import tv.twitch.android.shared.ads.pub.AdClickThroughRouter
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.sponsored.streams.tracking.SponsoredStreamsTracker
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.theatre.data.pub.model.ExtendedPlayerMetadataState
import tv.twitch.android.util.CoreDateUtil

/**
 * Constructor parameters without val are used only inside init, so the presenter keeps no
 * reference to them after construction.
 */
class SponsoredStreamsPresenter @Inject constructor(
    private val viewDelegateFactory: SponsoredStreamsViewDelegateFactory,
    sponsoredStreamsDataSource: SponsoredStreamsDataSource,
    private val coreDateUtil: CoreDateUtil,
    theatreAdsStateProvider: TheatreAdsStateProvider,
    playerModeProvider: PlayerModeProvider,
    experimentHelper: ExperimentHelper,
    private val adClickThroughRouter: AdClickThroughRouter,
    private val activity: FragmentActivity,
    private val savantValueProvider: SavantValueProvider,
    private val extendedMetadataEventProvider: DataProvider<ExtendedPlayerMetadataState>,
    private val experience: Experience.Helper,
    private val sponsoredStreamsTracker: SponsoredStreamsTracker
) : RxPresenter<SponsoredStreamsPresenter.State, SponsoredStreamsViewDelegate>() {
    /**
     * Combines the two outside conditions that can hide a banner which is otherwise showing; it is
     * carried unchanged through every state transition.
     */
    data class BannerVisibility(val isVideoAdActive: Boolean, val playerMode: PlayerMode) {

        /**
         * Full-size modes show the banner only while no video ad plays, and minimized and
         * picture-in-picture modes never show it. For example, VIDEO_AND_CHAT with an ad active
         * gives false, and PICTURE_IN_PICTURE gives false even without an ad.
         */
        fun isVisible() = when (playerMode) {
            PlayerMode.VIDEO_AND_CHAT,
            PlayerMode.AUDIO_AND_CHAT,
            PlayerMode.CHAT_ONLY,
            PlayerMode.CHROMECAST -> !isVideoAdActive
            PlayerMode.MINIMIZED,
            PlayerMode.MINIMIZED_AUDIO_ONLY,
            PlayerMode.MINIMIZED_CHAT_ONLY,
            PlayerMode.PICTURE_IN_PICTURE -> false
        }

    }

    /**
     * The rendered form of State, holding only what the view needs, so ticks that change
     * elapsedSeconds alone produce an equal ViewState.
     */
    sealed class ViewState : ViewDelegateState {
        object Hidden : ViewState()
        data class Showing(val isHalfWidthLanscape: Boolean) : ViewState()
    }

    /**
     * Every state carries bannerVisibility and the landscape flag, so ad, player-mode and metadata
     * updates survive moves between Inactive, Idle and ShowingBanner.
     */
    sealed class State : PresenterState {
        abstract val bannerVisibility: BannerVisibility
        abstract val isHalfWidthLandscape: Boolean
        /**
         * Only ShowingBanner can be visible, and only while its bannerVisibility allows it.
         */
        fun isViewVisible(): Boolean = when (this) {
            is Inactive,
            is Sponsored.Idle -> false
            is Sponsored.ShowingBanner -> bannerVisibility.isVisible()
        }

        /**
         * renderViewState applies distinctUntilChanged to this result, so the view is re-rendered
         * only when visibility or the half-width flag changes.
         */
        fun toViewState(): ViewState {
            val isViewVisible = isViewVisible()
            return when {
                isViewVisible -> ViewState.Showing(isHalfWidthLandscape)
                !isViewVisible -> ViewState.Hidden
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Starting state, also used whenever the stream reports NotSponsored; clicks are ignored
         * here.
         */
        data class Inactive(
            override val bannerVisibility: BannerVisibility,
            override val isHalfWidthLandscape: Boolean
        ) : State()

        sealed class Sponsored : State() {
            /**
             * The banner has been shown and hidden; timeLastShownAtMillis is the clock time when
             * maybeHideBanner left ShowingBanner.
             */
            data class Idle(
                override val bannerVisibility: BannerVisibility,
                val timeLastShownAtMillis: Long?,
                override val isHalfWidthLandscape: Boolean
            ) : Sponsored()

            /**
             * elapsedSeconds counts only seconds in which the banner was actually visible,
             * starting from 0 each time showBanner builds this state.
             */
            data class ShowingBanner(
                override val bannerVisibility: BannerVisibility,
                val elapsedSeconds: Int = 0,
                override val isHalfWidthLandscape: Boolean
            ) : Sponsored()
        }
    }

    /**
     * Side effects returned with a state; the actionHandler in init carries each one out.
     */
    sealed class Action : PresenterAction {
        object OpenDisclosureWebView : Action()
        object StartShowTimer : Action()
        object CancelShowTimer : Action()
        object TrackBannerShowStart : Action()
        object TrackBannerShowEnd : Action()
        object StartSecondsElapsedTimer : Action()
        object CancelSecondsTimer : Action()
    }

    /**
     * Cancel actions work by assigning null, and starting a timer assigns a new subscription, so
     * both stopping and replacing a timer go through the AutoDisposeProperty delegate.
     */
    private var showTimerDisposable: Disposable? by AutoDisposeProperty()
    private var secondsElapsedDisposable: Disposable? by AutoDisposeProperty()
    /**
     * Assigned in init; the handler and timer lambdas refer to it, which works because they only
     * run after construction.
     */
    private val stateMachine: StateMachine<State, Event, Action>

    init {
        // Starts Inactive with no ad, the player mode current at construction, and no half-width
        // landscape.
        stateMachine = StateMachine(
            State.Inactive(
                bannerVisibility = BannerVisibility(
                    isVideoAdActive = false,
                    playerMode = playerModeProvider.getActivePlayerMode()
                ),
                isHalfWidthLandscape = false
            ),
            actionHandler = {
                fun startShowTimer() {
                    // One-shot timer: after SHOW_TIMER_MINUTES it pushes ShowBanner, which brings
                    // the banner back from Idle.
                    showTimerDisposable = Flowable
                        .timer(SHOW_TIMER_MINUTES, TimeUnit.MINUTES)
                        .subscribe { stateMachine.pushEvent(Event.ShowBanner) }
                }

                fun startElapsedSecondsTimer() {
                    // The first tick comes one second after subscribing, then one every second,
                    // each driving the OnSecondElapsed handling below.
                    secondsElapsedDisposable = Flowable
                        .interval(1, TimeUnit.SECONDS)
                        .subscribe { stateMachine.pushEvent(Event.OnSecondElapsed) }
                }

                when (it) {
                    is Action.OpenDisclosureWebView -> {
                        // The click is tracked before the browser launches.
                        sponsoredStreamsTracker.trackDisclosureClick()
                        // Uses the URL from savantValueProvider when it is set, otherwise a fixed
                        // fallback address.
                        adClickThroughRouter.launchBrowserWithUrl(
                            activity,
                            savantValueProvider.brandedContentHelperCenterUrl ?: "https://help.twitch.tv/s/article/branded-content-policy"
                        )
                    }

                    is Action.StartSecondsElapsedTimer -> startElapsedSecondsTimer()
                    is Action.CancelSecondsTimer -> secondsElapsedDisposable = null
                    is Action.StartShowTimer -> startShowTimer()
                    is Action.CancelShowTimer -> showTimerDisposable = null
                    is Action.TrackBannerShowStart -> sponsoredStreamsTracker.trackDisclosureStart()
                    is Action.TrackBannerShowEnd -> sponsoredStreamsTracker.trackDisclosureEnd()
                }
            },
            processor = { state, event ->
                fun State.showBanner(): StateAndAction<State, Action> = State.Sponsored.ShowingBanner(
                    this.bannerVisibility,
                    isHalfWidthLandscape = this.isHalfWidthLandscape
                ) + Action.StartSecondsElapsedTimer + Action.TrackBannerShowStart

                fun updateSponsoredStreamState(
                    currentState: State,
                    sponsoredStream: SponsoredStream
                ): StateAndAction<State, Action> = when (currentState) {
                    is State.Inactive -> when (sponsoredStream) {
                        // A non-sponsored update while already inactive changes nothing.
                        SponsoredStream.NotSponsored -> noAction(currentState)
                        // The banner appears immediately when sponsorship is first reported,
                        // without waiting for the show timer.
                        SponsoredStream.Sponsored -> currentState.showBanner()
                    }

                    is State.Sponsored -> when (sponsoredStream) {
                        // Returning to Inactive cancels the show timer, so no banner comes back for
                        // a stream no longer sponsored. The seconds timer is not cancelled here: its
                        // next tick arrives in Inactive, and that tick cancels both timers.
                        SponsoredStream.NotSponsored -> State.Inactive(currentState.bannerVisibility, currentState.isHalfWidthLandscape) + Action.CancelShowTimer
                        // Repeated Sponsored updates leave Idle or ShowingBanner as they are, so
                        // they neither restart the banner nor reset the hourly timer.
                        SponsoredStream.Sponsored -> noAction(currentState)
                    }
                }

                fun bannerDurationSeconds(): Long = savantValueProvider.brandedContentDurationSeconds?.toLong() ?: 10
                fun State.Sponsored.ShowingBanner.maybeHideBanner(): StateAndAction<State, Action> = if (elapsedSeconds >= bannerDurationSeconds()) {
                    // Hides once the visible count reaches the duration. With the default of 10,
                    // the tick that makes elapsedSeconds 10 moves to Idle, stops the seconds
                    // timer, tracks the end and starts the hourly timer to show the banner again.
                    State.Sponsored.Idle(
                        bannerVisibility,
                        coreDateUtil.currentTimeInMillis,
                        this@maybeHideBanner.isHalfWidthLandscape
                    ) + Action.CancelSecondsTimer + Action.TrackBannerShowEnd + Action.StartShowTimer
                } else {
                    // Below the duration the state, already carrying the updated count, is kept
                    // and no action is taken.
                    noAction(this)
                }

                fun updateBannerVisibility(currentState: State, videoAdState: Boolean): State {
                    // Each branch is spelled out because copy is defined separately on each data
                    // class; only isVideoAdActive changes, and the state type is kept.
                    return when (currentState) {
                        is State.Inactive -> currentState.copy(bannerVisibility = currentState.bannerVisibility.copy(isVideoAdActive = videoAdState))
                        is State.Sponsored.Idle -> currentState.copy(bannerVisibility = currentState.bannerVisibility.copy(isVideoAdActive = videoAdState))
                        is State.Sponsored.ShowingBanner -> currentState.copy(bannerVisibility = currentState.bannerVisibility.copy(isVideoAdActive = videoAdState))
                    }
                }

                fun updateBannerVisibility(currentState: State, playerMode: PlayerMode): State {
                    // Same per-subtype copy as above, replacing only the player mode.
                    return when (currentState) {
                        is State.Inactive -> currentState.copy(bannerVisibility = currentState.bannerVisibility.copy(playerMode = playerMode))
                        is State.Sponsored.Idle -> currentState.copy(bannerVisibility = currentState.bannerVisibility.copy(playerMode = playerMode))
                        is State.Sponsored.ShowingBanner -> currentState.copy(bannerVisibility = currentState.bannerVisibility.copy(playerMode = playerMode))
                    }
                }

                when (event) {
                    is Event.View.Click -> when (state) {
                        is State.Inactive -> noAction(state)
                        is State.Sponsored -> state + Action.OpenDisclosureWebView
                    }

                    is Event.SponsoredStreamPubSubUpdated -> updateSponsoredStreamState(state, event.sponsoredStream)
                    is Event.OnSponsoredStreamDataUpdated -> updateSponsoredStreamState(state, event.sponsoredStream)
                    is Event.ShowBanner -> state.showBanner()
                    is Event.OnVideoAdStateChanged -> noAction(updateBannerVisibility(state, event.isVideoAdActive))
                    is Event.OnPlayerModeChanged -> noAction(updateBannerVisibility(state, event.playerMode))
                    is Event.OnSecondElapsed -> when (state) {
                        is State.Inactive,
                        is State.Sponsored.Idle ->
                            state + Action.CancelSecondsTimer + Action.CancelShowTimer

                        is State.Sponsored.ShowingBanner ->
                            state.copy(elapsedSeconds = when {
                                // Counting pauses while an ad or a minimized mode hides the
                                // banner, so the banner stays for its full visible duration. For
                                // example, at 4 seconds, a 30-second ad keeps the count at 4 and
                                // the banner resumes once the ad ends.
                                state.bannerVisibility.isVisible() -> state.elapsedSeconds + 1
                                else -> state.elapsedSeconds
                            }).maybeHideBanner()
                    }

                    is Event.MetadataVisibilityChanged -> noAction(
                        when (state) {
                            is State.Inactive -> state.copy(isHalfWidthLandscape = event.isHalfWidthLandscape)
                            is State.Sponsored.Idle -> state.copy(isHalfWidthLandscape = event.isHalfWidthLandscape)
                            is State.Sponsored.ShowingBanner -> state.copy(isHalfWidthLandscape = event.isHalfWidthLandscape)
                        }
                    )
                }
            }
        )

        // Registered before the experiment check, so the data source follows lifecycle events even
        // when the feature is off.
        registerInternalObjectForLifecycleEvents(sponsoredStreamsDataSource)

        // Outside the on group nothing below is wired: no state machine registration, no view, and
        // no event subscriptions.
        if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ADS_BRANDED_CONTENT)) {
            registerStateMachine(stateMachine)
            registerWithContainer(viewDelegateFactory)
            renderViewState()
            // View events, which here means banner clicks, go straight into the state machine.
            viewEventObserver()
                .directSubscribe { stateMachine.pushEvent(it) }
            inflateAndDetachViewDelegate()

            // Each model update from the data source becomes a sponsorship event handled by
            // updateSponsoredStreamState.
            sponsoredStreamsDataSource.observeModelUpdates().directSubscribe {
                stateMachine.pushEvent(Event.OnSponsoredStreamDataUpdated(it))
            }

            observeVideoAdUpdate(theatreAdsStateProvider)
            observePlayerModeUpdates(playerModeProvider)
            observeMetadataVisibilityChanges()
        }
    }

    /**
     * Inputs to the processor; each one is matched there to produce the next state and actions.
     */
    sealed class Event : StateUpdateEvent {

        /**
         * Events coming from the view delegate; Click opens the disclosure only in Sponsored
         * states.
         */
        sealed class View : Event(), ViewDelegateEvent {
            object Click : View()
        }

        /**
         * Produced by the seconds timer, and only acted on in ShowingBanner; in the other states
         * it cancels both timers.
         */
        object OnSecondElapsed : Event()
        /**
         * The processor handles this the same way as OnSponsoredStreamDataUpdated; the protected
         * constructor and private setter mean no instance is built or filled in this code.
         */
        class SponsoredStreamPubSubUpdated protected constructor() : Event() {
            lateinit var sponsoredStream: SponsoredStream
                private set

            /**
             * Equality depends only on sponsoredStream, like a data class with that single
             * property.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SponsoredStreamPubSubUpdated) return false
                return sponsoredStream == other.sponsoredStream
            }

            override fun hashCode(): Int = sponsoredStream.hashCode()

            override fun toString(): String = "SponsoredStreamPubSubUpdated(sponsoredStream=$sponsoredStream)"
        }

        /**
         * Pushed for every model update from sponsoredStreamsDataSource.
         */
        data class OnSponsoredStreamDataUpdated(val sponsoredStream: SponsoredStream) : Event()
        /**
         * Updates only bannerVisibility, so an ad can hide a showing banner without leaving
         * ShowingBanner.
         */
        data class OnVideoAdStateChanged(val isVideoAdActive: Boolean) : Event()
        /**
         * Pushed from playerModeObserver and stored in bannerVisibility without changing the state
         * type.
         */
        data class OnPlayerModeChanged(val playerMode: PlayerMode) : Event()
        /**
         * Produced by the show timer; it moves to ShowingBanner from whatever state is current.
         */
        object ShowBanner : Event()

        /**
         * For example, metadata hidden in landscape gives isHalfWidthLandscape true, while visible
         * metadata or portrait gives false.
         */
        data class MetadataVisibilityChanged(val isMetadataVisible: Boolean, val isLandscape: Boolean) : Event() {
            val isHalfWidthLandscape: Boolean
                get() = !isMetadataVisible && isLandscape
        }
    }

    companion object {
        /**
         * Delay between hiding the banner and showing it again.
         */
        private const val SHOW_TIMER_MINUTES: Long = 60
    }

    /**
     * Pushes the half-width landscape flag whenever metadata visibility changes or the
     * configuration changes.
     */
    private fun observeMetadataVisibilityChanges() {
        // Configuration changes re-emit the latest metadata state so the landscape flag is re-evaluated
        val configurationChanged = configurationChangedObserver.map{}.startWith(Unit)
        // Metadata states of any kind come through here and are filtered after combining.
        val metadataStateChanged = extendedMetadataEventProvider.dataObserver()

        // combineLatest emits only after both sources have emitted, and startWith gives the
        // configuration side an initial value, so the first metadata state passes through without
        // waiting for a configuration change.
        val metadataStateWithConfigurationAsExtraTrigger = Flowable.combineLatest(
            configurationChanged,
            metadataStateChanged
        ) { _, metadataState -> metadataState }

        metadataStateWithConfigurationAsExtraTrigger.directSubscribe {
            // Other metadata states are ignored, and orientation is read from experience at the
            // moment of emission, not stored with the event.
            if (it is ExtendedPlayerMetadataState.ExtendedPlayerMetadataVisibilityChanged) {
                stateMachine.pushEvent(Event.MetadataVisibilityChanged(it.isVisible, experience.isLandscape()))
            }
        }
    }

    /**
     * Pairs the current view delegate with the mapped ViewState and skips repeated pairs before
     * rendering.
     */
    private fun renderViewState() {
        viewAndStateObserver()
            .map { (viewDelegate, state) -> viewDelegate to state.toViewState() }
            .distinctUntilChanged()
            .directSubscribe { (viewDelegate, viewState) -> viewDelegate.render(viewState) }
    }

    /**
     * Inflates or detaches the view only when visibility actually flips, not on every state
     * change.
     */
    private fun inflateAndDetachViewDelegate() {
        stateObserver()
            .map { state -> state.isViewVisible() }
            .distinctUntilChanged()
            .asyncSubscribe { isViewVisible ->
                if (isViewVisible) show() else hide()
            }
    }

    private fun show() {
        viewDelegateFactory.inflate()
    }

    private fun hide() {
        viewDelegateFactory.detach()
    }

    /**
     * Each ad start and stop updates isVideoAdActive in the current state.
     */
    private fun observeVideoAdUpdate(theatreAdsStateProvider: TheatreAdsStateProvider) {
        theatreAdsStateProvider.isVideoAdActive().directSubscribe { isVideoAdActive ->
            stateMachine.pushEvent(Event.OnVideoAdStateChanged(isVideoAdActive))
        }
    }

    /**
     * Keeps the stored player mode current after the initial value read in init.
     */
    private fun observePlayerModeUpdates(playerModeProvider: PlayerModeProvider) {
        playerModeProvider.playerModeObserver().directSubscribe { playerMode ->
            stateMachine.pushEvent(Event.OnPlayerModeChanged(playerMode))
        }
    }
}
