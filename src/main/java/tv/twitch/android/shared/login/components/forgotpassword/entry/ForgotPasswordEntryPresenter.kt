/*
 * Runs the first screen of password recovery through a state machine. View events from the
 * delegate, plus an internal focus request, go into the processor. Most events are paired with the
 * current state and an action that tracks input focus, opens contact support, or routes to the
 * username step. Only the focus request changes the state, which makes the view focus its input.
 * Phone-based reset is handled by a child presenter, registered for lifecycle events in init and
 * attached to the delegate's child view in attach.
 */
package tv.twitch.android.shared.login.components.forgotpassword.entry

import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.shared.login.components.ForgotPasswordRouter
import tv.twitch.android.shared.login.components.ForgotPasswordTracker
import tv.twitch.android.shared.login.components.forgotpassword.phonenumber.ResetPasswordByPhonePresenter
import tv.twitch.android.shared.login.components.models.AccountType
import tv.twitch.android.shared.login.components.models.PasswordResetAccount

/**
 * The action bar may be null; every use goes through a safe call, so the screen still works
 * without one.
 */
class ForgotPasswordEntryPresenter @Inject constructor(
    @Named private val destination: ForgotPasswordRouter.PostConfirmationDestination,
    private val activity: FragmentActivity,
    private val resetPasswordByPhonePresenter: ResetPasswordByPhonePresenter,
    private val forgotPasswordTracker: ForgotPasswordTracker,
    private val forgotPasswordRouter: ForgotPasswordRouter,
    private val actionBar: ActionBar?
) : RxPresenter<ForgotPasswordEntryPresenter.State, ForgotPasswordEntryViewDelegate>() {

    /**
     * Init renders nothing. RequestFocus makes the view focus the input field and show the
     * keyboard.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Init : State()
        object RequestFocus : State()
    }

    private var viewDelegate: ForgotPasswordEntryViewDelegate? = null

    /**
     * RequestFocus is not a ViewEvent, so the view cannot send it; only onActive pushes it.
     */
    sealed class Event : StateUpdateEvent {
        object RequestFocus : Event()

        sealed class ViewEvent : Event(), ViewDelegateEvent {
            object ForgotPasswordClicked : ViewEvent()
            object FieldFocused : ViewEvent()
            object FieldUnfocused : ViewEvent()
            data class SubmitClicked(val passwordResetAccount: PasswordResetAccount) : ViewEvent()
        }
    }

    sealed class Action : PresenterAction {
        object ForgotEmail : Action()
        object TrackInputFieldFocused : Action()
        object TrackInputFieldUnfocused : Action()
        data class Submit(val passwordResetAccount: PasswordResetAccount) : Action()
    }

    /**
     * The action handler runs the side effects. The processor only chooses the next state and
     * which action to emit.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Init,
        actionHandler = { action ->
            when (action) {
                Action.ForgotEmail -> onForgotEmailClicked()
                Action.TrackInputFieldFocused -> forgotPasswordTracker.trackInputFieldFocused()
                Action.TrackInputFieldUnfocused -> forgotPasswordTracker.trackInputFieldUnfocused()
                is Action.Submit -> onSubmitClicked(action.passwordResetAccount)
            }
        },
        processor = { state, event ->
            when (event) {
                Event.ViewEvent.FieldFocused -> state.plus(Action.TrackInputFieldFocused)
                Event.ViewEvent.FieldUnfocused -> state.plus(Action.TrackInputFieldUnfocused)
                Event.ViewEvent.ForgotPasswordClicked -> state.plus(Action.ForgotEmail)
                // This is the only branch that replaces the state, and it emits no action.
                Event.RequestFocus -> State.RequestFocus.noAction()
                is Event.ViewEvent.SubmitClicked -> state.plus(Action.Submit(event.passwordResetAccount))
            }
        }
    )

    /**
     * The state machine is registered and rendering is wired before view events are subscribed, so
     * events that arrive early have a machine and renderer to go to.
     */
    init {
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        viewEventObserver().directSubscribe {
            stateMachine.pushEvent(it)
        }
        // This lets the phone reset presenter receive the same lifecycle callbacks as this one.
        registerSubPresenterForLifecycleEvents(resetPasswordByPhonePresenter)
    }

    /**
     * Each activation asks for focus again and resets the action bar title. Each activation also
     * records a screen view.
     */
    override fun onActive() {
        super.onActive()
        stateMachine.pushEvent(Event.RequestFocus)
        actionBar?.show()
        actionBar?.setTitle(string.forgot_info)
        forgotPasswordTracker.trackEntryScreenView()
    }

    /**
     * The child presenter is attached to the view delegate that this view already built, after
     * this presenter's own attach has run.
     */
    override fun attach(viewDelegate: ForgotPasswordEntryViewDelegate) {
        super.attach(viewDelegate)
        this.viewDelegate = viewDelegate
        resetPasswordByPhonePresenter.attach(viewDelegate.getResetPasswordByPhoneViewDelegate())
    }

    private fun onForgotEmailClicked() {
        forgotPasswordTracker.trackForgotEmailClicked()
        forgotPasswordRouter.showContactSupport(activity)
    }

    /**
     * Only email submissions are tracked. Both phone and email accounts then go to the username
     * step with the injected post-confirmation destination.
     */
    private fun onSubmitClicked(account: PasswordResetAccount) {
        when (account.type) {
            AccountType.Email -> { forgotPasswordTracker.trackContinueToEmailStep() }
            else -> {}
        }
        forgotPasswordRouter.showUsernameStep(activity, destination, account)
    }
}
