/*
 * Shows a mature-content warning ("stop sign") over the theatre player and drives it with a state
 * machine. Stop-sign models from StopSignDataSource, or one fake model when the warning provider
 * forces the warning, become events, as do orientation changes, player-mode changes and view
 * clicks. The processor maps each event and the current state to a new State plus Actions, and
 * actionHandler runs those actions against the data source, the trackers and the gating helper.
 * Entering Active pauses the player and shows the view, and Continue or Exit returns to None,
 * which hides it. TheatreConfig is copied into every new state, so orientation and player mode
 * carry across transitions.
 */
package tv.twitch.android.shared.mature.content.stopsign

import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.LocalizedStringUtil
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.contentclassification.MatureContentViewerTrackingModel
import tv.twitch.android.models.contentclassification.StopSignModel
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.provider.experiments.helpers.MizukageGenjutsuExperiment
import tv.twitch.android.shared.ads.debug.ContentClassificationWarningProvider
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.mature.content.helper.MatureGatingHelper
import tv.twitch.android.shared.mature.content.tracking.MatureContentTracker
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.util.mainThread

/**
 * All collaborators are injected, and the init block wires them up as soon as the presenter is
 * built.
 */
class MatureContentStopSignPresenter @Inject constructor(
    private val viewDelegateFactory: MatureContentStopSignViewDelegateFactory,
    private val stopSignDataSource: StopSignDataSource,
    private val experienceHelper: Experience.Helper,
    private val playerModeProvider: PlayerModeProvider,
    private val matureGatingHelper: MatureGatingHelper,
    private val matureContentTracker: MatureContentTracker,
    private val contentClassificationWarningProvider: ContentClassificationWarningProvider,
    private val availabilityTracker: AvailabilityTracker,
    private val localizedStringUtil: LocalizedStringUtil,
    private val mizukageGenjutsuExperiment: MizukageGenjutsuExperiment,
) : RxPresenter<MatureContentStopSignPresenter.State, MatureContentStopSignViewDelegate>() {

    /**
     * None means no overlay is shown. Active holds what the view renders plus what click tracking
     * and acknowledgement need later. theatreConfig is abstract so the processor can read it from
     * either state when it builds the next one.
     */
    sealed class State : PresenterState, ViewDelegateState {
        abstract val theatreConfig: TheatreConfig

        data class None(
            override val theatreConfig: TheatreConfig,
        ) : State()

        /**
         * isAgeGate also appears inside stopSignConfig. The label ids are passed to
         * AcknowledgeMatureContent on Continue, and shouldShowManageSettings is read from the
         * experiment once, when Active is entered.
         */
        data class Active(
            override val theatreConfig: TheatreConfig,
            val stopSignConfig: StopSignConfig,
            val trackingModel: MatureContentViewerTrackingModel,
            val isAgeGate: Boolean,
            val contentClassificationLabelIdsToSignPost: List<String>,
            val shouldShowManageSettings: Boolean,
        ) : State()
    }

    /**
     * Updated only by OnConfigurationChanged and OnPlayerModeChanged, in both states, without
     * changing which state is current.
     */
    data class TheatreConfig(
        val isLandscape: Boolean,
        val playerMode: PlayerMode,
    )

    /**
     * Built by configureStopSign from an Active model. It holds ready-to-render string resources,
     * not raw label names.
     */
    data class StopSignConfig(
        val bodyText: StringResource,
        val contentClassificationLabelText: StringResource,
        val isAgeGate: Boolean,
    )

    /**
     * StopSignUpdate, OnConfigurationChanged and OnPlayerModeChanged come from the observers set
     * up in init, while View events come from the view delegate.
     */
    sealed class Event : StateUpdateEvent {

        data class StopSignUpdate(val stopSignModel: StopSignModel) : Event()

        data class OnConfigurationChanged(val isLandscape: Boolean) : Event()

        data class OnPlayerModeChanged(val playerMode: PlayerMode) : Event()

        /**
         * Each of these changes state only while Active. In None the processor returns the state
         * unchanged with no action.
         */
        sealed class View : Event(), ViewDelegateEvent {
            object ContinueClicked : View()
            object ExitTheatre : View()
            object ManageSettings : View()
        }
    }

    /**
     * Emitted by the processor and carried out by actionHandler. Several actions can be chained
     * onto one state with plus.
     */
    sealed class Action : PresenterAction {
        object ContinueToTheatre : Action()
        object ExitTheatre : Action()
        object PausePlayer : Action()
        object ManageSettings : Action()

        data class TrackStopSignDisplay(
            val trackingModel: MatureContentViewerTrackingModel,
            val isAgeGate: Boolean
        ) : Action()

        data class TrackStopSignClick(
            val trackingModel: MatureContentViewerTrackingModel,
            val isAgeGate: Boolean,
            val stopSignAction: MatureContentTracker.StopSignAction
        ) : Action()

        data class AcknowledgeMatureContent(val contentLabels: List<String>) : Action()
        /**
         * True when a stop sign is shown, and also for a None model without an error. False only
         * for a None model whose isError is set.
         */
        data class TrackAvailability(val isAvailable: Boolean) : Action()
    }

    /**
     * The initial None state reads orientation and player mode at construction, so the first
     * Active state already has the right TheatreConfig. ManageSettings keeps the Active state,
     * while ExitTheatre and ContinueClicked both drop to None before their actions run.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.None(TheatreConfig(
            isLandscape = experienceHelper.isLandscape(),
            playerMode = playerModeProvider.getActivePlayerMode())),
        actionHandler = { action ->
            when (action) {
                is Action.ContinueToTheatre -> stopSignDataSource.continueToTheatre()
                is Action.ExitTheatre -> stopSignDataSource.exitTheatre()
                is Action.PausePlayer -> stopSignDataSource.pauseTheatre()
                is Action.ManageSettings -> stopSignDataSource.manageSettings()
                is Action.TrackStopSignDisplay -> {
                    // no tracking while the warning is being force-shown
                    if (!contentClassificationWarningProvider.shouldForceShowWarning()) {
                        matureContentTracker.trackSignPost(action.trackingModel, action.isAgeGate)
                    }
                }
                is Action.TrackStopSignClick -> {
                    // no tracking while the warning is being force-shown
                    if (!contentClassificationWarningProvider.shouldForceShowWarning()) {
                        matureContentTracker.trackSignPostClick(
                            action.trackingModel,
                            action.isAgeGate,
                            action.stopSignAction
                        )
                    }
                }
                is Action.AcknowledgeMatureContent -> {
                    // Labels are acknowledged only on Continue. Exit and Manage settings leave
                    // them unacknowledged, so the gating helper may show the warning again.
                    matureGatingHelper.acknowledgeContentLabels(action.contentLabels)
                }
                is Action.TrackAvailability -> trackAvailability(action.isAvailable)
            }
        },
        processor = { state, event ->
            when (event) {
                is Event.StopSignUpdate -> when (val stopSignModel = event.stopSignModel) {
                    is StopSignModel.Active -> maybeEnterActiveState(state, stopSignModel)
                    is StopSignModel.None ->
                        State.None(theatreConfig = state.theatreConfig) +
                            Action.TrackAvailability(!stopSignModel.isError)
                }
                is Event.View.ExitTheatre -> when (state) {
                    is State.Active ->
                        State.None(theatreConfig = state.theatreConfig) +
                            Action.TrackStopSignClick(state.trackingModel, state.isAgeGate, MatureContentTracker.StopSignAction.GO_HOME_CLICK) +
                            Action.ExitTheatre
                    is State.None -> state.noAction()
                }
                is Event.View.ContinueClicked -> when (state) {
                    is State.Active ->
                        State.None(theatreConfig = state.theatreConfig) +
                            Action.ContinueToTheatre +
                            Action.TrackStopSignClick(
                                trackingModel = state.trackingModel,
                                isAgeGate = state.isAgeGate,
                                stopSignAction = MatureContentTracker.StopSignAction.START_WATCHING_CLICK
                            ) +
                            Action.AcknowledgeMatureContent(contentLabels = state.contentClassificationLabelIdsToSignPost)
                    is State.None -> state.noAction()
                }
                is Event.View.ManageSettings -> when (state) {
                    is State.Active ->
                        state +
                            Action.ManageSettings +
                            Action.TrackStopSignClick(state.trackingModel, state.isAgeGate, MatureContentTracker.StopSignAction.MANAGE_SETTINGS_CLICK)
                    is State.None -> state.noAction()
                }
                is Event.OnConfigurationChanged -> when (state) {
                    is State.Active ->
                        state.copy(theatreConfig = state.theatreConfig.copy(isLandscape = event.isLandscape)).noAction()
                    is State.None ->
                        state.copy(theatreConfig = state.theatreConfig.copy(isLandscape = event.isLandscape)).noAction()
                }
                is Event.OnPlayerModeChanged -> when (state) {
                    is State.Active ->
                        state.copy(theatreConfig = state.theatreConfig.copy(playerMode = event.playerMode)).noAction()
                    is State.None ->
                        state.copy(theatreConfig = state.theatreConfig.copy(playerMode = event.playerMode)).noAction()
                }
            }
        }
    )

    /**
     * The state machine is registered before any subscription pushes events into it.
     * showViewWhenActive is subscribed before observeStopSignUpdates, because the forced-warning
     * path pushes its event right away during init.
     */
    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()
        // View clicks go into the same state machine as data events, so they are processed against
        // the current state.
        directSubscribe(viewEventObserver()) { stateMachine.pushEvent(it) }
        showViewWhenActive()
        observeStopSignUpdates()
        observeConfigurationChanges()
        observePlayerModeUpdates()
    }

    private fun observeStopSignUpdates() {
        // In forced mode a single fake model is pushed and the data source is never observed, so
        // no later updates arrive. Both tracking actions are also skipped in this mode.
        if (contentClassificationWarningProvider.shouldForceShowWarning()) {
            stateMachine.pushEvent(Event.StopSignUpdate(contentClassificationWarningProvider.getFakeStopSign()))
        } else {
            // distinctUntilChanged drops a model equal to the previous one, so an unchanged Active
            // model does not pause the player or track the display again. mainThread delivers
            // events on the main thread.
            directSubscribe(
                stopSignDataSource.observeStopSignUpdates()
                    .distinctUntilChanged().mainThread()) { stopSignModel ->
                stateMachine.pushEvent(Event.StopSignUpdate(stopSignModel))
            }
        }
    }

    private fun observeConfigurationChanges() {
        // The configuration signal carries no orientation, so the current value is read from
        // experienceHelper when each change arrives.
        directSubscribe(configurationChangedObserver) {
            stateMachine.pushEvent(Event.OnConfigurationChanged(experienceHelper.isLandscape()))
        }
    }

    private fun observePlayerModeUpdates() {
        directSubscribe(playerModeProvider.playerModeObserver()) {
            stateMachine.pushEvent(Event.OnPlayerModeChanged(it))
        }
    }

    private fun showViewWhenActive() {
        // Runs on every state emission. Any Active state, including one produced by an orientation
        // or player-mode change, subscribes to show() again, and any None state calls hide().
        directSubscribe(stateObserver()) { state ->
            if (state is State.Active) {
                directSubscribe(viewDelegateFactory.show()) {}
            } else if (state is State.None) {
                viewDelegateFactory.hide()
            }
        }
    }

    /**
     * The gating helper decides from the age-gate flag and the label ids whether a given Active
     * model really needs the warning.
     */
    private fun shouldShowStopSign(isAgeGate: Boolean, contentLabels: List<String>): Boolean {
        return matureGatingHelper.willShowMatureWarning(isAgeGate, contentLabels)
    }

    /**
     * Example: an Active model for which the helper returns true yields Active plus PausePlayer,
     * TrackStopSignDisplay and TrackAvailability(true). If the helper returns false, nothing
     * changes and no availability is tracked.
     */
    private fun maybeEnterActiveState(state: State, active: StopSignModel.Active): StateAndAction<State, Action> {
        return if (shouldShowStopSign(active.isAgeGate, active.contentClassificationLabelIdsToSignPost)) {
            val trackingModel = active.trackingModel
            State.Active(
                theatreConfig = state.theatreConfig,
                stopSignConfig = configureStopSign(active),
                trackingModel = trackingModel,
                isAgeGate = active.isAgeGate,
                contentClassificationLabelIdsToSignPost = active.contentClassificationLabelIdsToSignPost,
                shouldShowManageSettings = mizukageGenjutsuExperiment.isEnabled()
            ) +
                Action.PausePlayer +
                Action.TrackStopSignDisplay(trackingModel, active.isAgeGate) +
                Action.TrackAvailability(true)
        } else {
            // The current state is kept as is. If it is already Active, the earlier stop-sign
            // config and tracking model stay in place.
            state.noAction()
        }
    }

    private fun configureStopSign(active: StopSignModel.Active) : StopSignConfig {
        // The channel name fills the description when present. A null name falls back to the
        // description without a name.
        val stopSignBodyText = active.channelName?.let {
            StringResource.fromStringId(R.string.ccl_stopsign_desc, it)
        } ?: StringResource.fromStringId(R.string.ccl_stopsign_desc_fallback)
        // joinToString uses ", " by default, so names A and B become "A, B", and an empty list
        // gives an empty string, before formatParamsAfterColon formats it.
        val params = localizedStringUtil.formatParamsAfterColon(active.contentClassificationLabelNames.joinToString())
        val labelsText = StringResource.fromStringId(R.string.ccl_stopsign_labels, params)
        val isAgeGate = active.isAgeGate
        return StopSignConfig(stopSignBodyText, labelsText, isAgeGate)
    }

    /**
     * Both branches report the same component. The unavailable case carries a fixed reason and is
     * reached only from a None model that has an error.
     */
    private fun trackAvailability(isAvailable: Boolean) {
        if (isAvailable) {
            availabilityTracker.trackAvailability(
                AvailabilityComponent.ContentClassificationLabelsViewer,
                Availability.Available
            )
        } else {
            availabilityTracker.trackAvailability(
                AvailabilityComponent.ContentClassificationLabelsViewer,
                Availability.Unavailable("Unknown content classification")
            )
        }
    }
}
