/*
 * Drives an age-gate overlay on the player through a state machine that starts in NotAgeGated.
 * Three input streams feed it events: age-gating watch restrictions carrying a channel, distinct
 * player mode changes, and dates the user enters in the view. processStateUpdate turns each event
 * into a new state plus an optional action. handleAction then either inflates the overlay or, on
 * completion, detaches it and reports verification to the local observer and the watch eligibility
 * updater. Entered dates are judged by the age gating manager against the required age read from
 * the channel's ad properties.
 */
package tv.twitch.android.shared.age.gating

import java.util.Calendar
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.isMiniOrPipPlayerMode
import tv.twitch.android.shared.age.gating.AgeGatingOverlayPresenter.Action.CompleteAgeVerification
import tv.twitch.android.shared.age.gating.AgeGatingOverlayPresenter.Action.InflateView
import tv.twitch.android.shared.age.gating.AgeGatingOverlayPresenter.State.NotAgeGated
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.theatre.data.pub.model.TheatreWatchEligibility
import tv.twitch.android.shared.theatre.data.pub.model.TheatreWatchEligibilityUpdate

class AgeGatingOverlayPresenter @Inject constructor(
    private val ageGatingManager: AgeGatingManager,
    private val playerModeProvider: PlayerModeProvider,
    private val viewDelegateFactory: AgeGatingViewDelegateFactory,
    private val watchEligibilityProvider: DataProvider<TheatreWatchEligibility>,
    private val watchEligibilityUpdater: DataUpdater<TheatreWatchEligibilityUpdate>
) :
    RxPresenter<AgeGatingOverlayPresenter.State, AgeGatingViewDelegate>() {

    /**
     * Events are reduced by processStateUpdate, and any action it returns is run by handleAction.
     */
    private val stateMachine = StateMachine<State, UpdateEvent, Action>(
        NotAgeGated,
        actionHandler = ::handleAction,
        processor = ::processStateUpdate
    )

    /**
     * Receives AgeGatingUpdate(true) each time CompleteAgeVerification is handled.
     */
    private val hasVerifiedAgeObserver = StateObserver<AgeGatingUpdate>()

    /**
     * All subscriptions are made at construction, so events from the providers and the view reach
     * the state machine while this presenter exists.
     */
    init {
        renderViewOnStateChange()
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        observeViewEvents()
        observePlayerModeChanges()
        observeTheatreEligibilityState()
    }

    private fun processStateUpdate(state: State, event: UpdateEvent): StateAndAction<State, Action> = when (event) {
        is UpdateEvent.NewChannelModel ->
            handleChannelModelUpdate(event.channelModel)
        is UpdateEvent.PlayerModeChanged -> {
            // A mode change only updates the minimized flag while gated; otherwise the state stays
            // NotAgeGated with no action, so a mode change never inflates the overlay.
            if (state is State.AgeGated) {
                noAction(state.copy(isMinimized = event.playerMode.isMiniOrPipPlayerMode()))
            } else {
                noAction(NotAgeGated)
            }
        }
        is UpdateEvent.View.UserEnteredAge -> {
            // Age entries that arrive when no gate is showing are dropped.
            if (state is State.AgeGated) {
                handleEnteredDate(state, event)
            } else {
                noAction(NotAgeGated)
            }
        }
    }

    private fun handleChannelModelUpdate(channelModel: ChannelModel): StateAndAction<State, Action> {
        // Gating needs both the manager's verdict and a positive required age; a gated stream
        // whose requiredAge is null or 0 is completed at once, exactly like an ungated one.
        return if (ageGatingManager.streamIsAgeGated(channelModel)) {
            val requiredAge = channelModel.channelMetadata?.adProperties?.requiredAge

            if (requiredAge != null && requiredAge > 0) {
                // A fresh gate has no entered date yet, and reads the minimized flag from the
                // current player mode because no PlayerModeChanged event may follow.
                State.AgeGated(
                    requiredAge,
                    ageGatingManager.hasRemainingAttempts(),
                    null,
                    isMinimized = playerModeProvider.getActivePlayerMode().isMiniOrPipPlayerMode()
                ) + InflateView
            } else {
                NotAgeGated + CompleteAgeVerification
            }
        } else {
            NotAgeGated + CompleteAgeVerification
        }
    }

    private fun handleEnteredDate(currentState: State.AgeGated, input: UpdateEvent.View.UserEnteredAge): StateAndAction<State, Action> = when {
        // A passing date clears the gate and triggers the same completion path as an ungated
        // channel.
        ageGatingManager.verifyAgeEligible(input.day, input.month, input.year, currentState.requiredAge) -> {
            NotAgeGated + CompleteAgeVerification
        }
        else -> {
            // Attempts are read after verifyAgeEligible has run, so the view sees the count that
            // reflects this failed try.
            val hasAttemptsLeft = ageGatingManager.hasRemainingAttempts()
            // Calendar.MONTH is zero-based, so the view's month is stored as given (0 yields
            // January); the time fields keep the current time.
            val enteredDate = Calendar.getInstance().also {
                it.set(Calendar.DAY_OF_MONTH, input.day)
                it.set(Calendar.MONTH, input.month)
                it.set(Calendar.YEAR, input.year)
            }
            // The rejected date is kept in state so the view can render it alongside the attempts
            // flag.
            noAction(currentState.copy(hasRemainingAttempts = hasAttemptsLeft, enteredDate = enteredDate))
        }
    }

    private fun observeViewEvents() {
        // Only UserEnteredAge events are forwarded; other view events are ignored here.
        viewEventObserver().directSubscribe { event ->
            when (event) {
                is UpdateEvent.View.UserEnteredAge -> {
                    stateMachine.pushEvent(event)
                }
            }
        }
    }

    private fun observePlayerModeChanges() {
        // distinctUntilChanged drops repeats, so re-emitting the same mode does not push another
        // event.
        playerModeProvider.playerModeObserver().distinctUntilChanged().directSubscribe { playerMode ->
            stateMachine.pushEvent(UpdateEvent.PlayerModeChanged(playerMode))
        }
    }

    private fun observeTheatreEligibilityState() {
        // Only AgeGating restrictions pass the filter; each one re-evaluates its channel, which
        // rebuilds an existing gate with a null entered date.
        watchEligibilityProvider.dataObserver().ofType(TheatreWatchEligibility.Restricted.AgeGating::class.java).directSubscribe {
            stateMachine.pushEvent(UpdateEvent.NewChannelModel(it.channelModel))
        }
    }

    private fun handleAction(action: Action) {
        when (action) {
            InflateView -> {
                viewDelegateFactory.inflate()
            }
            CompleteAgeVerification -> {
                // The overlay is removed before verification is announced to the observer and the
                // eligibility updater.
                viewDelegateFactory.detach()
                hasVerifiedAgeObserver.pushState(AgeGatingUpdate(true))
                watchEligibilityUpdater.pushUpdate(TheatreWatchEligibilityUpdate.AgeVerificationComplete)
            }
        }
    }

    data class AgeGatingUpdate(val isAgeEligible: Boolean)

    sealed class Action : PresenterAction {

        object InflateView : Action()

        object CompleteAgeVerification : Action()

    }

    sealed class State : ViewDelegateState, PresenterState {

        object NotAgeGated : State()

        /**
         * enteredDate stays null until a failed attempt; requiredAge is always positive when built
         * from a channel.
         */
        data class AgeGated(
            val requiredAge: Int,
            val hasRemainingAttempts: Boolean,
            val enteredDate: Calendar?,
            val isMinimized: Boolean
        ) : State()

    }

    sealed class UpdateEvent : StateUpdateEvent {

        data class NewChannelModel(val channelModel: ChannelModel) : UpdateEvent()

        data class PlayerModeChanged(val playerMode: PlayerMode) : UpdateEvent()

        sealed class View : UpdateEvent(), ViewDelegateEvent {

            data class UserEnteredAge(val day: Int, val month: Int, val year: Int) : View()

        }

    }

}
