/*
 * Drives the phone verification code screen through a state machine. The public calls show, hide
 * and onError, plus every view event, become Events pushed into stateMachine. Its processor maps
 * each event and the current state to a new state and an optional Action, and actionHandler
 * performs the side effects. Inflating or detaching the view and toggling back-press handling
 * happen only through the InflateView and DeflateView actions. Submit and resend taps are tracked
 * with the injected screen and forwarded to the parent through resultObserver.
 */
package tv.twitch.android.shared.login.components.verify

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Flowable
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.login.components.verify.VerifyPhoneNumberTracker.VerifyScreen

class VerifyPhoneNumberPresenter @AssistedInject constructor(
    private val verifyPhoneNumberViewDelegateFactory: VerifyPhoneNumberViewDelegateFactory,
    private val verifyPhoneNumberTracker: VerifyPhoneNumberTracker,
    private val backPressManager: BackPressManager,
    @Assisted private val screen: VerifyScreen
) : RxPresenter<VerifyPhoneNumberState, VerifyPhoneNumberViewDelegate>() {

    /**
     * Starts as Uninitialized. The processor only computes transitions, while actionHandler is the
     * one place that touches the view factory, back-press manager, tracker and dispatcher.
     */
    private val stateMachine =
        StateMachine<VerifyPhoneNumberState, Event, Action>(
            VerifyPhoneNumberState.Uninitialized,
            actionHandler = { action ->
                when (action) {
                    is Action.InflateView -> {
                        verifyPhoneNumberViewDelegateFactory.inflate()
                        // Registers this::hide, so a back press pushes HideRequested, which yields
                        // DeflateView, and that action then removes this hook.
                        backPressManager.enableBackPressFor(this, this::hide)
                    }
                    is Action.DeflateView -> {
                        verifyPhoneNumberViewDelegateFactory.detach()
                        backPressManager.disableBackPressFor(this)
                    }
                    Action.ReSendVerificationCode -> {
                        verifyPhoneNumberTracker.trackResendCodeClicked(screen)
                        // Tracking runs first, then the parent receives ReSendVerificationCode;
                        // the presenter's own state is unchanged.
                        resultDispatcher.pushEvent(Result.ReSendVerificationCode)
                    }
                    is Action.PhoneNumberVerified -> {
                        verifyPhoneNumberTracker.trackSubmitClicked(screen)
                        // The code from SubmitClicked is passed through unchanged, with no checks
                        // here; deciding whether it is valid is left to the parent.
                        resultDispatcher.pushEvent(Result.Verified(action.verificationCode))
                    }
                    Action.TrackFieldFocused -> {
                        verifyPhoneNumberTracker.trackFieldFocused(screen)
                    }
                }
            },
            processor = { state, event ->
                when (event) {
                    is Event.ViewEvent -> {
                        // Every view event keeps the current state and differs only in the action
                        // it triggers; InputClicked triggers none.
                        when (val innerEvent = event.innerEvent) {
                            VerifyPhoneNumberEvent.ResendCodeClicked -> state + Action.ReSendVerificationCode
                            VerifyPhoneNumberEvent.FieldFocused -> state + Action.TrackFieldFocused
                            VerifyPhoneNumberEvent.InputClicked -> noAction(state)
                            is VerifyPhoneNumberEvent.SubmitClicked -> state + Action.PhoneNumberVerified(
                                innerEvent.verificationCode
                            )
                        }
                    }
                    is Event.PhoneNumberAvailable -> VerifyPhoneNumberState.Initialized(event.phoneNumber) + Action.InflateView
                    is Event.PhoneVerificationError -> noAction(event.errorState)
                    // Hiding keeps the current state and only deflates. PhoneNumberAvailable
                    // always replaces the state with a fresh Initialized, and an error replaces it
                    // with the given Error and takes no action.
                    Event.HideRequested -> state + Action.DeflateView
                }
            }
        )

    private val resultDispatcher = EventDispatcher<Result>()

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(verifyPhoneNumberViewDelegateFactory)
        renderViewOnStateChange()

        // Wrapping each view event in Event.ViewEvent routes it through the processor with the
        // current state rather than handling it directly.
        viewEventObserver().directSubscribe { state ->
            stateMachine.pushEvent(Event.ViewEvent(state))
        }
    }

    /**
     * Show the view and inject data
     */
    fun show(phoneNumber: String) {
        // This applies from any state. For example, show(number) after an error moves to
        // Initialized(number) and inflates again, and calling show twice inflates twice.
        stateMachine.pushEvent(Event.PhoneNumberAvailable(phoneNumber))
    }

    /**
     * Hide the view
     */
    fun hide() {
        stateMachine.pushEvent(Event.HideRequested)
    }

    /**
     * An error occurred, propagate state change to show error message
     */
    fun onError(errorState: VerifyPhoneNumberState.Error) {
        // The given Error becomes the whole state regardless of the prior state, even
        // Uninitialized.
        stateMachine.pushEvent(Event.PhoneVerificationError(errorState))
    }

    /**
     * Flowable which emits a [Result] that should be handled by the parent coordinator
     */
    fun resultObserver(): Flowable<Result> = resultDispatcher.eventObserver()

    /**
     * Results dispatched by this component to the parent coordinator
     */
    sealed class Result {
        data class Verified(val verificationCode: String) : Result()

        object ReSendVerificationCode : Result()
    }

    /**
     * Actions executed by the state machine
     */
    sealed class Action : PresenterAction {
        object InflateView : Action()
        object DeflateView : Action()

        object TrackFieldFocused : Action()
        object ReSendVerificationCode : Action()
        data class PhoneNumberVerified(val verificationCode: String) : Action()
    }

    /**
     * Events fired to the presenter in order to influence current state.
     */
    sealed class Event : StateUpdateEvent {
        data class ViewEvent(val innerEvent: VerifyPhoneNumberEvent) : Event()
        data class PhoneNumberAvailable(val phoneNumber: String) : Event()
        data class PhoneVerificationError(val errorState: VerifyPhoneNumberState.Error) : Event()
        object HideRequested : Event()
    }

    /**
     * The screen supplied here is fixed for the presenter's life and is passed to every tracking
     * call.
     */
    @AssistedFactory
    interface Factory {
        fun create(screen: VerifyScreen): VerifyPhoneNumberPresenter
    }
}
