/*
 * Drives the prediction banner in the community highlight area. The newest current prediction
 * event is paired with channel settings, and its status changes become update events for a
 * reducer-style state updater. A side-effect subscriber turns state transitions into add or remove
 * pushes on the community highlight updater. A separate subscription maps each state to a view
 * delegate state and renders it. Banner clicks, menu clicks, dismissals and expanded highlight
 * pills read the current state to open prediction details, a celebration, or the options dialog,
 * and then dismiss the banner.
 */
package tv.twitch.android.shared.community.points.presenters

import androidx.fragment.app.FragmentActivity
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.chat.ChatBroadcaster
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType
import tv.twitch.android.shared.community.highlights.CommunityHighlightState
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdate
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.community.highlights.CommunityHighlightView
import tv.twitch.android.shared.community.highlights.CommunityHighlightViewModel
import tv.twitch.android.shared.community.highlights.CommunityHighlightViewProvider
import tv.twitch.android.shared.community.points.core.ActiveRewardState
import tv.twitch.android.shared.community.points.core.ActiveRewardStateObserver
import tv.twitch.android.shared.community.points.core.ChannelSettings
import tv.twitch.android.shared.community.points.data.CommunityPointsDataProvider
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.community.points.pub.models.PredictionStatus
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.community.points.util.PredictionUtil
import tv.twitch.android.shared.community.points.viewdelegate.PredictionHighlightViewDelegate
import tv.twitch.android.shared.community.points.viewdelegate.PredictionHighlightViewDelegateFactory
import tv.twitch.android.shared.theatre.data.pub.model.OneChatEvent
import tv.twitch.android.util.toMaybe

class PredictionHighlightPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val communityPointsDataProvider: CommunityPointsDataProvider,
    private val communityHighlightUpdater: CommunityHighlightUpdater,
    private val activeRewardStateObserver: ActiveRewardStateObserver,
    private val predictionUtil: PredictionUtil,
    private val predictionRouter: PredictionRouter,
    private val communityPointsUtil: CommunityPointsUtil,
    viewFactory: PredictionHighlightViewDelegateFactory,
    private val oneChatDataProvider: DataProvider<OneChatEvent>,
    private val chatPropertiesProvider: IChatPropertiesProvider
) : RxPresenter<PredictionHighlightPresenter.State, PredictionHighlightViewDelegate>() {

    /**
     * The two dismissed states record which phase the user dismissed, so later updates of that
     * same phase keep the banner hidden while the next phase can still show it.
     */
    sealed class State : PresenterState {
        object Inactive : State()
        object ActiveDismissed : State()
        object ResolveDismissed : State()
        data class PredictionActive(
            val event: PredictionEvent,
            val settings: ChannelSettings,
            val shouldAnimate: Boolean
        ) : State()

        data class PredictionResolved(
            val event: PredictionEvent,
            val settings: ChannelSettings,
            val userHasPredicted: Boolean,
            val shouldAnimate: Boolean
        ) : State()
    }

    sealed class UpdateEvent : StateUpdateEvent {
        object PredictionCancelled : UpdateEvent()
        object Dismiss : UpdateEvent()
        object CompactUpdate : UpdateEvent()
        data class PredictionResolveUpdate(
            val event: PredictionEvent,
            val settings: ChannelSettings,
            val userHasPredicted: Boolean
        ) : UpdateEvent()

        data class PredictionActiveUpdate(
            val event: PredictionEvent,
            val settings: ChannelSettings
        ) : UpdateEvent()
    }

    companion object {
        /**
         * An active prediction with this many milliseconds or fewer left is never shown and goes
         * straight to ActiveDismissed.
         */
        private const val CUTOFF_TIME_MILLIS = 2_000L
        /**
         * A start marquee is only requested when more than this many milliseconds remain.
         */
        private const val DELETE_TIME_MILLIS = 5_000L
        /**
         * Remaining time up to this value picks the SINGLE marquee; anything longer picks FULL.
         */
        private const val MARQUEE_CUTOFF_MILLIS = 30_000L
    }

    /**
     * Handed to every AddCommunityHighlight so the highlight container can build this presenter's
     * banner view.
     */
    private val viewProvider = CommunityHighlightViewProvider.createDefault(this, viewFactory)
    /**
     * Written by the highlight-state observer just before it pushes CompactUpdate, so the
     * re-render that follows reads the new value when the view states are built.
     */
    private var isCompactHighlight = false

    private val stateUpdater = object : StateUpdater<State, UpdateEvent>(State.Inactive) {
        override fun processStateUpdate(currentState: State, updateEvent: UpdateEvent): State {
            // Each update event goes to its own handler, except PredictionCancelled, which resets
            // every state to Inactive; the side-effect subscriber then removes the banner.
            return when (updateEvent) {
                is UpdateEvent.PredictionActiveUpdate -> handlePredictionActivation(
                    currentState,
                    updateEvent
                )
                is UpdateEvent.PredictionResolveUpdate -> handlePredictionResolution(
                    currentState,
                    updateEvent
                )
                is UpdateEvent.CompactUpdate -> handleCompactChange(currentState)
                is UpdateEvent.Dismiss -> {
                    handleDismiss(currentState)
                }
                is UpdateEvent.PredictionCancelled -> State.Inactive
            }
        }
    }

    init {
        registerWithContainer(viewFactory)
        registerStateUpdater(stateUpdater)

        // The view delegate and the state are combined, and all three idle states render the same
        // Inactive view.
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            val outputState = when (state) {
                is State.Inactive, is State.ActiveDismissed, is State.ResolveDismissed ->
                    PredictionHighlightViewDelegate.State.Inactive
                is State.PredictionActive -> createActiveViewDelegateState(
                    state.event,
                    state.settings,
                    state.shouldAnimate
                )
                is State.PredictionResolved -> createResolvedViewDelegateState(
                    state.event,
                    state.settings,
                    state.shouldAnimate
                )
            }
            viewDelegate.render(outputState)
        }

        // The side-effect subscriber is set up before the data observers, so every transition
        // those observers cause is seen.
        handleSideEffects()
        observeOneChatEvents()
        observePredictionEvents()
        observeHighlightStateChanges()
    }

    /**
     * Keeps the data but clears shouldAnimate, so a compact/default switch re-renders the banner
     * without replaying its entry animation; idle states pass through unchanged.
     */
    private fun handleCompactChange(state: State): State {
        return when (state) {
            is State.Inactive, is State.ActiveDismissed, is State.ResolveDismissed -> state
            is State.PredictionActive -> {
                state.copy(shouldAnimate = false)
            }
            is State.PredictionResolved -> {
                state.copy(shouldAnimate = false)
            }
        }
    }

    /**
     * Moves a visible banner to the dismissed state of its phase; an idle state is returned as is,
     * so repeated dismissals do nothing.
     */
    private fun handleDismiss(state: State): State {
        return when (state) {
            is State.Inactive, is State.ActiveDismissed, is State.ResolveDismissed -> state

            is State.PredictionActive -> {
                State.ActiveDismissed
            }

            is State.PredictionResolved -> {
                State.ResolveDismissed
            }
        }
    }

    /**
     * Coming from an idle or active state, a result is shown with animation, even if the active
     * phase was dismissed. A dismissed result stays dismissed. A repeated result refreshes the
     * data without animating again.
     */
    private fun handlePredictionResolution(
        state: State,
        updateEvent: UpdateEvent.PredictionResolveUpdate
    ): State =
        when (state) {
            is State.Inactive,
            is State.PredictionActive,
            is State.ActiveDismissed
            -> {
                State.PredictionResolved(
                    updateEvent.event,
                    updateEvent.settings,
                    updateEvent.userHasPredicted,
                    shouldAnimate = true
                )
            }
            is State.ResolveDismissed -> {
                state
            }
            is State.PredictionResolved ->
                State.PredictionResolved(
                    updateEvent.event,
                    updateEvent.settings,
                    updateEvent.userHasPredicted,
                    shouldAnimate = false
                )
        }

    /**
     * Coming from idle or resolved, the banner only appears if more than CUTOFF_TIME_MILLIS
     * remain. For example, 1_500 ms left gives ActiveDismissed, and the ActiveDismissed branch
     * keeps later updates of that prediction hidden. An already active banner is refreshed without
     * animation.
     */
    private fun handlePredictionActivation(state: State, event: UpdateEvent.PredictionActiveUpdate) =
        when (state) {
            is State.Inactive,
            is State.ResolveDismissed,
            is State.PredictionResolved
            -> {
                when {
                    event.event.timeRemainingMillis > CUTOFF_TIME_MILLIS -> {
                        State.PredictionActive(
                            event.event,
                            event.settings,
                            shouldAnimate = true
                        )
                    }
                    else -> {
                        State.ActiveDismissed
                    }
                }
            }
            is State.PredictionActive -> {
                State.PredictionActive(
                    event.event,
                    event.settings,
                    shouldAnimate = false
                )
            }
            is State.ActiveDismissed -> {
                state
            }
        }

    /**
     * A highlight is added only when the state kind changes into Active or Resolved, so data
     * refreshes don't add it twice. Going from Active to Resolved adds it again with the same
     * event id. Any idle state removes it.
     */
    private fun handleSideEffects() {
        directSubscribe(stateUpdater.sideEffectObserver.distinctUntilChanged()) { state ->
            when (val currentState = state.newState) {
                is State.PredictionActive -> {
                    if (state.previousState !is State.PredictionActive) {
                        initializePredictionHighlight(currentState.event)
                    }
                }
                is State.PredictionResolved -> {
                    if (state.previousState !is State.PredictionResolved) {
                        initializePredictionHighlight(currentState.event)
                    }
                }
                is State.Inactive, is State.ResolveDismissed, is State.ActiveDismissed -> {
                    dismissBanner()
                }
            }
        }
    }

    private fun observeOneChatEvents() {
        directSubscribe(
            oneChatDataProvider.dataObserver()
                .ofType(OneChatEvent.HighlightPillExpanded::class.java)
                .filter { it.type == CommunityHighlightType.Prediction }
        ) {
            // An expanded prediction pill acts the same as a click on the banner.
            navigateToPredictionEvent()
        }
    }

    private fun observePredictionEvents() {
        // Each newly seen prediction event replaces the observation of the previous one
        directSubscribe(
            communityPointsDataProvider.observeCurrentPredictionEvents()
                .flatMapMaybe {
                    // Only the first event in each list is used; an empty list emits nothing.
                    toMaybe(it.firstOrNull())
                }.distinct {
                    // distinct remembers every id for the life of the subscription, so an id that
                    // was seen before is never processed again.
                    it.id
                }.flatMapMaybe {
                    // Settings are read from the current points model at this moment. Without a
                    // model the event is dropped, and because distinct has already recorded its
                    // id, that event is not retried.
                    val settings = createChannelSettings()
                    toMaybe(if (settings != null) it to settings else null)
                }.switchMap {
                    val (event, channelSettings) = it
                    // The second value of each pair is checked with isPresent to tell whether the
                    // user has made a prediction on this event.
                    return@switchMap communityPointsDataProvider.observeCombinedEventAndPredictionById(
                        event.id
                    ).map { (first, second) ->
                        Triple(first, channelSettings, second.isPresent)
                    }
                }
        ) { (event, channelSettings, userParticipated) ->
            when (event.status) {
                // Each status becomes its own update event; any other status is ignored.
                PredictionStatus.ACTIVE -> {
                    stateUpdater.pushStateUpdate(
                        UpdateEvent.PredictionActiveUpdate(
                            event,
                            channelSettings
                        )
                    )
                }
                PredictionStatus.RESOLVED -> {
                    stateUpdater.pushStateUpdate(
                        UpdateEvent.PredictionResolveUpdate(
                            event,
                            channelSettings,
                            userParticipated
                        )
                    )
                }
                PredictionStatus.CANCELED -> {
                    stateUpdater.pushStateUpdate(UpdateEvent.PredictionCancelled)
                }
                else -> Unit
            }
        }
    }

    /**
     * Only Compact and Default highlight states matter, and repeats are dropped, so each real
     * switch sets the flag once and triggers one re-render.
     */
    private fun observeHighlightStateChanges() {
        directSubscribe(
            communityHighlightUpdater.highlightStateObserver()
                .filter { highlightState ->
                    highlightState is CommunityHighlightState.Compact || highlightState is CommunityHighlightState.Default
                }
                .distinctUntilChanged()
        ) { highlightState ->
            isCompactHighlight = highlightState is CommunityHighlightState.Compact
            stateUpdater.pushStateUpdate(UpdateEvent.CompactUpdate)
        }
    }

    override fun attach(viewDelegate: PredictionHighlightViewDelegate) {
        super.attach(viewDelegate)
        // Subscribed with VIEW_DETACHED, so these handlers stop when the view detaches and a new
        // attach subscribes again.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) {
            when (it) {
                is PredictionHighlightViewDelegate.Event.HighlightClicked -> {
                    navigateToPredictionEvent()
                }
                is PredictionHighlightViewDelegate.Event.MenuClicked -> {
                    navigateToPredictionMenu()
                }
                is PredictionHighlightViewDelegate.Event.DismissBanner -> {
                    stateUpdater.pushStateUpdate(UpdateEvent.Dismiss)
                }
            }
        }
    }

    private fun initializePredictionHighlight(event: PredictionEvent) {
        // Keyed by the event id and the Prediction type; the banner view is created later through
        // viewProvider.
        communityHighlightUpdater.pushEvent(
            CommunityHighlightUpdate.AddCommunityHighlight(
                CommunityHighlightViewModel(
                    event.id,
                    CommunityHighlightType.Prediction,
                    CommunityHighlightView.HighlightViewDelegateProvider(viewProvider)
                )
            )
        )
    }

    /**
     * The marquee depends on the time left and on shouldAnimate. With animation, 20_000 ms gives
     * SINGLE, 60_000 ms gives FULL and 4_000 ms gives NONE; without animation it is always NONE.
     * outcomes must not be empty, since first() and last() throw on an empty list. The window is
     * passed in milliseconds, so 120 seconds becomes 120_000.
     */
    private fun createActiveViewDelegateState(
        event: PredictionEvent,
        settings: ChannelSettings,
        shouldAnimate: Boolean
    ): PredictionHighlightViewDelegate.State.Active {
        val timeRemainingMillis = event.timeRemainingMillis
        val desiredMarquee = if (timeRemainingMillis > DELETE_TIME_MILLIS && shouldAnimate) {
            if (timeRemainingMillis <= MARQUEE_CUTOFF_MILLIS) {
                PredictionHighlightViewDelegate.DesiredStartMarquee.SINGLE
            } else {
                PredictionHighlightViewDelegate.DesiredStartMarquee.FULL
            }
        } else {
            PredictionHighlightViewDelegate.DesiredStartMarquee.NONE
        }
        return PredictionHighlightViewDelegate.State.Active(
            event.title,
            event.outcomes.first().totalPoints,
            event.outcomes.last().totalPoints,
            settings,
            desiredMarquee,
            TimeUnit.SECONDS.toMillis(event.predictionWindowSeconds.toLong()),
            timeRemainingMillis,
            isCompactHighlight,
            event.isMultiOptionPredictions
        )
    }

    /**
     * When there is no winning outcome, the banner shows an empty title, no top predictors and
     * zero users; total points still come from the whole event.
     */
    private fun createResolvedViewDelegateState(
        event: PredictionEvent,
        settings: ChannelSettings,
        shouldAnimate: Boolean
    ): PredictionHighlightViewDelegate.State.Resolved {
        val winningOutcome = event.winningOutcome
        return PredictionHighlightViewDelegate.State.Resolved(
            event.title,
            winningOutcome?.title ?: "",
            winningOutcome?.topPredictors ?: emptyList(),
            predictionUtil.getPredictionEventTotalPoints(event),
            settings.imageUrl,
            winningOutcome?.totalUsers ?: 0,
            shouldAnimate,
            isCompactHighlight
        )
    }

    /**
     * Reads the state once and asynchronously, then always pushes Dismiss, so the banner hides
     * even when the state had no event to open.
     */
    private fun navigateToPredictionEvent() {
        asyncSubscribe(stateObserver().firstOrError()) { state ->
            when (state) {
                is State.PredictionActive -> pushPredictionEventView(state.event, state.settings)
                is State.PredictionResolved -> maybePushPredictionCelebrationView(
                    state.event,
                    state.settings,
                    state.userHasPredicted
                )
                else -> Unit
            }
            stateUpdater.pushStateUpdate(UpdateEvent.Dismiss)
        }
    }

    /**
     * Waits for the first state and the first broadcaster together; the dialog needs the
     * broadcaster's channel info along with the event id.
     */
    private fun navigateToPredictionMenu() {
        asyncSubscribe(
            Single.zip(
                stateObserver().firstOrError(),
                chatPropertiesProvider.chatBroadcaster().firstOrError(),
                BiFunction { state: State, broadcaster: ChatBroadcaster -> state to broadcaster.channelInfo }
            )
        ) {
            val (state, channelInfo) = it
            val event = when (state) {
                is State.PredictionActive -> state.event
                is State.PredictionResolved -> state.event
                else -> null
            }
            // Only an active or resolved state has an event, so no dialog opens for any other
            // state.
            if (event != null) {
                // Show the dialog view
                predictionRouter.showPredictionOptionsDialog(
                    activity,
                    event.id,
                    channelInfo
                )
            }
        }
    }

    /**
     * Removes the highlight by type, not by event id, so it clears whichever prediction highlight
     * is currently shown.
     */
    private fun dismissBanner() {
        communityHighlightUpdater.pushEvent(
            CommunityHighlightUpdate.RemoveCommunityHighlight(CommunityHighlightType.Prediction)
        )
    }

    private fun pushPredictionEventView(
        event: PredictionEvent,
        settings: ChannelSettings
    ) {
        activeRewardStateObserver.pushState(
            ActiveRewardState.PredictionEventView.PredictionDetails(
                settings,
                event
            )
        )
    }

    /**
     * The celebration view is only for users who predicted; everyone else gets the regular details
     * view.
     */
    private fun maybePushPredictionCelebrationView(
        event: PredictionEvent,
        settings: ChannelSettings,
        userHasPredicted: Boolean
    ) {
        if (userHasPredicted) {
            activeRewardStateObserver.pushState(
                ActiveRewardState.PredictionEventView.PredictionCelebration(
                    settings,
                    event
                )
            )
        } else {
            pushPredictionEventView(event, settings)
        }
    }

    /**
     * Returns null when no points model is loaded. A missing points name falls back to the
     * localized default string, and the icon is derived from the model's image URL.
     */
    private fun createChannelSettings(): ChannelSettings? {
        return communityPointsDataProvider.pointsModel?.let {
            ChannelSettings(
                it.balance,
                it.canRedeemRewardsForFree,
                communityPointsUtil.getCommunityPointsIcon(it.imageUrl),
                it.pointsName ?: activity.getString(R.string.channel_points),
                it.imageUrl
            )
        }
    }
}
