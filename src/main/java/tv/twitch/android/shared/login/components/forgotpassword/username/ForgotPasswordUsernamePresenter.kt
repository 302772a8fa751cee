/*
 * Runs the username step of a password-recovery flow for an account that is either an email
 * address or a phone number. View events and API results are pushed as Events into one
 * StateMachine. Its processor returns the next State plus an optional Action, and its
 * actionHandler runs that Action: network calls, routing or handing off to the phone presenter.
 * Async results are pushed back as new Events, which closes the loop. When the server reports a
 * wrong captcha, the failed request is kept, replayed after ArkoseCaptchaVerifier succeeds, and
 * sent through the same processor. attach must run before a phone-number submit, because that path
 * reads the stored view delegate.
 */
package tv.twitch.android.shared.login.components.forgotpassword.username

import androidx.annotation.StringRes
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
import tv.twitch.android.core.strings.R
import tv.twitch.android.network.retrofit.ErrorResponse
import tv.twitch.android.network.retrofit.TwitchResponse
import tv.twitch.android.shared.login.components.ForgotPasswordRouter
import tv.twitch.android.shared.login.components.ForgotPasswordTracker
import tv.twitch.android.shared.login.components.api.AccountApi
import tv.twitch.android.shared.login.components.captcha.ArkoseCaptchaVerifier
import tv.twitch.android.shared.login.components.forgotpassword.phonenumber.ResetPasswordByPhonePresenter
import tv.twitch.android.shared.login.components.forgotpassword.username.ForgotPasswordUsernamePresenter.Event.PostCaptchaEvent
import tv.twitch.android.shared.login.components.models.AccountType
import tv.twitch.android.shared.login.components.models.ForgotPasswordRequestInfoModel
import tv.twitch.android.shared.login.components.models.ForgotUsernameRequestInfoModel
import tv.twitch.android.shared.login.components.models.PasswordResetAccount
import tv.twitch.android.shared.login.components.models.PasswordResetPhoneRequestInfoModel
import tv.twitch.android.shared.login.components.phonenumber.PhoneNumberUtil
import tv.twitch.android.shared.login.components.pub.models.PassportError

/**
 * Holds the account being recovered (resetAccount) for its whole life; every request model and the
 * initial Init state are built from it.
 */
class ForgotPasswordUsernamePresenter @Inject constructor(
    private val resetAccount: PasswordResetAccount,
    @param:Named private val destination: ForgotPasswordRouter.PostConfirmationDestination,
    private val activity: FragmentActivity,
    private val resetPasswordByPhonePresenter: ResetPasswordByPhonePresenter,
    private val forgotPasswordRouter: ForgotPasswordRouter,
    private val accountApi: AccountApi,
    private val forgotPasswordTracker: ForgotPasswordTracker,
    private val actionBar: ActionBar?,
    private val arkoseCaptchaVerifier: ArkoseCaptchaVerifier,
    private val phoneNumberUtil: PhoneNumberUtil
) : RxPresenter<ForgotPasswordUsernamePresenter.State, ForgotPasswordUsernameViewDelegate>() {

    /**
     * Inputs to the state machine: user actions from the view, outcomes of API calls, and captcha
     * replays.
     */
    sealed class Event : StateUpdateEvent {
        object RequestFocus : Event()
        sealed class View : Event(), ViewDelegateEvent {
            object ClickEditAccount : View()
            object ClickForgotUsername : View()
            data class SubmitUsername(val username: String) : View()
        }
        data class Error(val errorState: State.Error) : Event()
        /**
         * Carries the exact request that failed on the captcha, so requestCaptcha can resend it
         * with the solved token attached.
         */
        data class IncorrectCaptcha(val next: PostCaptchaEvent) : Event()
        /**
         * Only these two request kinds can be replayed after a captcha; the phone reset path is
         * never wrapped in one.
         */
        sealed class PostCaptchaEvent : Event() {
            data class RequestForgotUsername(val model: ForgotUsernameRequestInfoModel) : PostCaptchaEvent()
            data class RequestPasswordResetByEmail(val model: ForgotPasswordRequestInfoModel) : PostCaptchaEvent()
        }
        object UsernameForgotRequestSucceed : Event()
        data class ResetPasswordRequestSucceed(val username: String) : Event()
    }

    /**
     * Each State is rendered by the view delegate through renderViewOnStateChange.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object RequestFocus : State()
        data class Init(val accountTypeStringRes: Int, val accountFormattedValue: String) : State()
        object Loading : State()
        object Loaded : State()
        data class Error(val title: String, val subtitle: String?) : State()
    }

    /**
     * Side effects produced by the processor and run by actionHandler after the state has been
     * updated.
     */
    sealed class Action : PresenterAction {
        data class ShowConfirmStep(val username: String) : Action()
        object ShowConfirmStepWithoutUsername : Action()
        data class RequestPasswordResetByPhone(val model: PasswordResetPhoneRequestInfoModel) : Action()
        data class RequestPasswordResetByEmail(val model: ForgotPasswordRequestInfoModel) : Action()
        data class RequestForgotUsername(val model: ForgotUsernameRequestInfoModel) : Action()
        object ClickEditAccount : Action()
        data class RequestCaptcha(val next: PostCaptchaEvent) : Action()
    }

    /**
     * Worked trace for an Email account: SubmitUsername("abc") gives Loading plus
     * RequestPasswordResetByEmail(username "abc", email resetAccount.value). That runs
     * requestPasswordResetByEmail, and on Success it pushes ResetPasswordRequestSucceed("abc").
     * This yields Loaded plus ShowConfirmStep("abc"), which tracks the step and routes to
     * confirmation.
     */
    val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Init(resetAccount.typeStringRes(), resetAccount.formattedValue(phoneNumberUtil)),
        actionHandler = { action ->
            when (action) {
                // Leaves this step through the router instead of changing any state.
                Action.ClickEditAccount -> forgotPasswordRouter.popUsernameStep(activity)
                Action.ShowConfirmStepWithoutUsername -> showConfirmStepWithoutUsername()
                is Action.RequestPasswordResetByEmail -> requestPasswordResetByEmail(action.model)
                is Action.RequestPasswordResetByPhone -> resetPasswordByPhonePresenter.openConfirmationDialog(action.model, viewDelegate?.verifyPhoneNumberContainer)
                is Action.RequestForgotUsername -> requestForgotUsername(action.model)
                is Action.ShowConfirmStep -> showConfirmStep(action.username)
                is Action.RequestCaptcha -> requestCaptcha(action.next)
            }
        },
        processor = { state, event ->
            when (event) {
                // Moves to the RequestFocus state with no side effect; the view decides what focus
                // means when rendering it.
                Event.RequestFocus -> noAction(State.RequestFocus)
                Event.UsernameForgotRequestSucceed -> {
                    State.Loaded + Action.ShowConfirmStepWithoutUsername
                }
                // Keeps whatever state is current and only schedules the edit-account navigation.
                Event.View.ClickEditAccount -> state + Action.ClickEditAccount
                Event.View.ClickForgotUsername -> {
                    State.Loading + Action.RequestForgotUsername(resetAccount.toForgotUsernameModel())
                }
                is Event.View.SubmitUsername -> {
                    // Used as an expression, so this when has to cover every AccountType value.
                    when (resetAccount.type) {
                        AccountType.Email -> (
                            State.Loading +
                            Action.RequestPasswordResetByEmail(
                                ForgotPasswordRequestInfoModel(
                                    username = event.username,
                                    email = resetAccount.value
                                )
                            )
                        )
                        // Unlike the email path, this keeps the current state instead of showing
                        // Loading. The request is handed to ResetPasswordByPhonePresenter together
                        // with the view delegate's verifyPhoneNumberContainer.
                        AccountType.PhoneNumber -> (
                            state +
                            Action.RequestPasswordResetByPhone(
                                PasswordResetPhoneRequestInfoModel(
                                    phoneNumber = resetAccount.value,
                                    username = event.username
                                )
                            )
                        )
                    }
                }
                is Event.ResetPasswordRequestSucceed -> {
                    State.Loaded + Action.ShowConfirmStep(event.username)
                }
                is Event.Error -> {
                    // Shows the error with no action; only a later event moves the screen out of
                    // it.
                    noAction(event.errorState)
                }
                is Event.IncorrectCaptcha -> State.Loading + Action.RequestCaptcha(event.next)
                is Event.PostCaptchaEvent.RequestForgotUsername -> {
                    // A request replayed after a captcha shows Loading again and goes through the
                    // same API action as the first attempt.
                    State.Loading + Action.RequestForgotUsername(event.model)
                }
                is Event.PostCaptchaEvent.RequestPasswordResetByEmail -> {
                    State.Loading + Action.RequestPasswordResetByEmail(event.model)
                }
            }
        }
    )

    /**
     * Null until attach runs; before that, a phone-number action passes a null container.
     */
    private var viewDelegate: ForgotPasswordUsernameViewDelegate? = null

    /**
     * View events feed straight into pushEvent. The phone presenter is registered so it receives
     * this presenter's lifecycle events.
     */
    init {
        registerStateMachine(this, stateMachine)
        renderViewOnStateChange(this)
        directSubscribe(viewEventObserver(this), onNext = stateMachine::pushEvent)
        registerSubPresenterForLifecycleEvents(resetPasswordByPhonePresenter)
    }

    /**
     * Each activation pushes RequestFocus again and resets the action bar title, so returning to
     * this step refocuses the input.
     */
    override fun onActive() {
        super.onActive()
        stateMachine.pushEvent(Event.RequestFocus)
        actionBar?.show()
        actionBar?.setTitle(R.string.forgot_info)
    }

    /**
     * Also attaches the nested phone-reset presenter to its part of this view delegate.
     */
    override fun attach(viewDelegate: ForgotPasswordUsernameViewDelegate) {
        super.attach(viewDelegate)
        this.viewDelegate = viewDelegate
        resetPasswordByPhonePresenter.attach(viewDelegate.resetPasswordByPhoneViewDelegate)
    }

    /**
     * TwitchResponse.Failure is a server error and goes through handleErrorResponse with a
     * ready-made captcha replay. onError covers a failed stream and always shows the generic
     * error.
     */
    private fun requestForgotUsername(model: ForgotUsernameRequestInfoModel) {
        asyncSubscribe(accountApi.requestForgotUsername(model), onSuccess = { response ->
            when (response) {
                is TwitchResponse.Success -> {
                    stateMachine.pushEvent(Event.UsernameForgotRequestSucceed)
                }
                is TwitchResponse.Failure -> {
                    handleErrorResponse(
                        response.errorResponse.serviceErrorResponse,
                        Event.IncorrectCaptcha(Event.PostCaptchaEvent.RequestForgotUsername(model)),
                        "forgot_username"
                    )
                }
            }
        }, onError = { fireDefaultError() })
    }

    /**
     * model.username is carried forward, so the confirmation step can show which username the link
     * was sent for.
     */
    private fun requestPasswordResetByEmail(model: ForgotPasswordRequestInfoModel) {
        asyncSubscribe(accountApi.requestForgotPassword(model), onSuccess = { response ->
            when (response) {
                is TwitchResponse.Success -> {
                    stateMachine.pushEvent(Event.ResetPasswordRequestSucceed(model.username))
                }
                is TwitchResponse.Failure -> {
                    handleErrorResponse(
                        response.errorResponse.serviceErrorResponse,
                        Event.IncorrectCaptcha(Event.PostCaptchaEvent.RequestPasswordResetByEmail(model)),
                        "send_link"
                    )
                }
            }
        }, onError = { fireDefaultError() })
    }

    /**
     * nextEvent starts as the caller's captcha replay and survives only for IncorrectCaptcha; each
     * other code replaces it with an Error event. An unrecognised code with a blank message sets
     * nextEvent to null, so only fireDefaultError's event is pushed and nothing is pushed twice.
     * The tracker logs every failure with its code before the mapping.
     */
    private fun handleErrorResponse(response: ErrorResponse.ServiceErrorResponse, event: Event, forgotPasswordStep: String) {
        var nextEvent: Event? = event
        val error = PassportError.fromCode(response.errorCode)
        forgotPasswordTracker.forgotPasswordStep("username_entry", forgotPasswordStep, error.code)
        when (error) {
            PassportError.UserDoesNotExist -> {
                nextEvent = forErrorEvent(
                    R.string.username_error_doesnt_exist,
                    R.string.try_another_username_error_subtext
                )
            }
            // The account value is formatted into the title, so the message names the email
            // address that did not match.
            PassportError.IncorrectEmailAddressForUsername -> {
                nextEvent = forErrorEvent(
                    activity.getString(R.string.incorrect_email_for_username_error, resetAccount.value),
                    activity.getString(R.string.try_another_username_error_subtext)
                )
            }
            PassportError.PasswordResetRateLimited -> {
                nextEvent = forErrorEvent(
                    R.string.password_reset_rate_limit_error,
                    R.string.try_again_later
                )
            }
            PassportError.UsernameRequestRateLimited -> {
                nextEvent = forErrorEvent(
                    R.string.username_reset_rate_limit_error,
                    R.string.try_again_later
                )
            }
            // Tracking has already run, and the replay event pushed below leads to RequestCaptcha
            // through the processor.
            PassportError.IncorrectCaptcha -> Unit //Keeps the passed-in captcha retry event
            else -> {
                // A non-blank server message is shown as the title with no subtitle.
                if (response.error.isNotBlank()) {
                    nextEvent = forErrorEvent(response.error, null)
                } else {
                    nextEvent = null
                    fireDefaultError()
                }
            }
        }

        if (nextEvent != null) {
            stateMachine.pushEvent(nextEvent)
        }
    }

    /**
     * Resolves both resources through the activity and delegates to the String overload.
     */
    private fun forErrorEvent(@StringRes title: Int, @StringRes subtitle: Int): Event.Error = forErrorEvent(activity.getString(title), activity.getString(subtitle))

    private fun forErrorEvent(title: String, subtitle: String?): Event.Error {
        return Event.Error(State.Error(title, subtitle))
    }

    /**
     * Used for stream errors and for unmapped codes without a message: it shows a fixed generic
     * title and subtitle.
     */
    private fun fireDefaultError() {
        stateMachine.pushEvent(forErrorEvent(R.string.generic_something_went_wrong, R.string.generic_error_subtitle))
    }

    /**
     * The solved arkoseModel replaces only that field through copy; the rest of the original
     * request stays as it was. The rebuilt event goes back through the processor, so a second
     * wrong captcha starts the same cycle again. If verification itself fails, a captcha error
     * state is shown and nothing is retried.
     */
    private fun requestCaptcha(event: PostCaptchaEvent) {
        // Retries the original request with the solved captcha attached
        asyncSubscribe(arkoseCaptchaVerifier.verify(), onSuccess = { arkoseModel ->
                when (event) {
                    is PostCaptchaEvent.RequestForgotUsername -> {
                        stateMachine.pushEvent(PostCaptchaEvent.RequestForgotUsername(
                            event.model.copy(arkoseModel = arkoseModel)
                        )
                    )}
                    is PostCaptchaEvent.RequestPasswordResetByEmail -> {
                        stateMachine.pushEvent(PostCaptchaEvent.RequestPasswordResetByEmail(
                            event.model.copy(arkoseModel = arkoseModel)
                        ))
                    }
                }
            }, onError = {
                stateMachine.pushEvent(forErrorEvent(R.string.captcha_failed_error, R.string.captcha_failed_error_subtext))
            })
    }

    /**
     * Logs the forgot-username step and a "username" success before routing to confirmation
     * without a username.
     */
    private fun showConfirmStepWithoutUsername() {
        forgotPasswordTracker.forgotPasswordStep("username_entry", "forgot_username")
        forgotPasswordTracker.forgotPasswordSuccess("username")
        forgotPasswordRouter.showConfirmationStep(activity, destination, resetAccount)
    }

    /**
     * Logs the send-link step and a "password" success, then routes with the username so the
     * confirmation step can include it.
     */
    private fun showConfirmStep(username: String) {
        forgotPasswordTracker.forgotPasswordStep("username_entry", "send_link")
        forgotPasswordTracker.forgotPasswordSuccess("password")
        forgotPasswordRouter.showConfirmationStep(activity, destination, resetAccount, username)
    }
}
