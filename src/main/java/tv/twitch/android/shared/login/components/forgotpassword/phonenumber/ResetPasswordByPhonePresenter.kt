/*
 * Runs the phone-number branch of a password reset. A confirmation dialog starts the flow, and
 * Confirm pushes an event into a state machine. Its processor maps each event to a new state plus
 * an action, and the action handler then performs the side effect: a captcha, a reset request, the
 * verification screen or a route. Server failures come back as PassportError codes, which are
 * turned into further events, so one tap can loop through captcha and code verification until a
 * success or error arrives. The request model is carried inside events and copied at each step,
 * and one stored subscription ties results from the verify presenter back into the machine.
 */
package tv.twitch.android.shared.login.components.forgotpassword.phonenumber

import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentActivity
import io.reactivex.disposables.Disposable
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
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.models.login.PasswordResetPhoneResponse
import tv.twitch.android.network.retrofit.TwitchResponse
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.shared.login.components.ForgotPasswordRouter
import tv.twitch.android.shared.login.components.ForgotPasswordTracker
import tv.twitch.android.shared.login.components.api.AccountApi
import tv.twitch.android.shared.login.components.captcha.ArkoseCaptchaVerifier
import tv.twitch.android.shared.login.components.models.CaptchaProofModel
import tv.twitch.android.shared.login.components.models.PasswordResetPhoneRequestInfoModel
import tv.twitch.android.shared.login.components.phonenumber.PhoneNumberUtil
import tv.twitch.android.shared.login.components.pub.models.PassportError
import tv.twitch.android.shared.login.components.verify.VerifyPhoneNumberPresenter
import tv.twitch.android.shared.login.components.verify.VerifyPhoneNumberState
import tv.twitch.android.shared.login.components.verify.VerifyPhoneNumberTracker
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.util.safeSubscribe

/**
 * The injected destination is passed to the routers for both the completion and privileged-user
 * steps. The action bar is optional; its title is only changed when one was supplied.
 */
class ResetPasswordByPhonePresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val dialogRouter: DialogRouter,
    private val forgotPasswordRouter: ForgotPasswordRouter,
    private val accountApi: AccountApi,
    private val arkoseCaptchaVerifier: ArkoseCaptchaVerifier,
    private val forgotPasswordTracker: ForgotPasswordTracker,
    private val verifyPhoneNumberTracker: VerifyPhoneNumberTracker,
    @param:Named private val destination: ForgotPasswordRouter.PostConfirmationDestination,
    private val actionBar: ActionBar?,
    private val phoneNumberUtil: PhoneNumberUtil,
    private val annotationSpanHelper: AnnotationSpanHelper,
    verifyPhoneNumberPresenterFactory: VerifyPhoneNumberPresenter.Factory
) : RxPresenter<ResetPasswordByPhonePresenter.State, ResetPasswordByPhoneViewDelegate>() {

    /**
     * Created once for the ACCOUNT_RECOVERY screen and reused for every verification round,
     * including resends and error displays.
     */
    private val verifyPhoneNumberPresenter =
        verifyPhoneNumberPresenterFactory.create(VerifyPhoneNumberTracker.VerifyScreen.ACCOUNT_RECOVERY)

    /**
     * Init is the idle state and is also used after most events. Loading is set only while a reset
     * request runs after a phone confirmation or a verified code. Error is what the view renders
     * for failures.
     */
    sealed class State : PresenterState, ViewDelegateState {

        object Loading : State()
        object Init : State()
        // A failure fills either the resource ids or errorText. For example, InvalidPhoneFormat
        // gives only titleResId, and an unknown server error with a message gives only errorText.
        data class Error(
            val titleResId: Int? = null,
            val subtitleResId: Int? = null,
            val hasLink: Boolean = false,
            val errorText: String? = null
        ) : State()
    }

    sealed class Event : StateUpdateEvent {
        data class PhoneNumberConfirmed(val passwordResetModel: PasswordResetPhoneRequestInfoModel) : Event()
        data class CaptchaVerified(val passwordResetModel: PasswordResetPhoneRequestInfoModel) : Event()
        data class IncorrectCaptcha(val passwordResetModel: PasswordResetPhoneRequestInfoModel) : Event()
        data class PasswordResetSuccessful(val response: PasswordResetPhoneResponse?) : Event()
        data class PhoneNumberVerification(val passwordResetModel: PasswordResetPhoneRequestInfoModel) : Event()
        data class PhoneNumberVerified(val passwordResetModel: PasswordResetPhoneRequestInfoModel) : Event()
        data class PhoneVerificationError(
            val passwordResetModel: PasswordResetPhoneRequestInfoModel,
            val errorState: VerifyPhoneNumberState.Error
        ) : Event()

        data class ReSendVerificationCode(val passwordResetModel: PasswordResetPhoneRequestInfoModel) : Event()
        object PrivilegedUserStep : Event()
        object ContactSupport : Event()
        /**
         * This wraps a ready-made State.Error so the processor can install it as the new state
         * without any action.
         */
        data class Error(val passwordResetError: State.Error) : Event()

        sealed class ViewEvent : Event(), ViewDelegateEvent
    }

    /**
     * Actions are side effects. The action handler runs them after the processor has chosen the
     * next state.
     */
    sealed class Action : PresenterAction {
        data class RequestCaptcha(val passwordResetModel: PasswordResetPhoneRequestInfoModel) : Action()
        data class RequestPasswordReset(val passwordResetModel: PasswordResetPhoneRequestInfoModel) : Action()
        data class ShowPhoneNumberVerification(val passwordResetModel: PasswordResetPhoneRequestInfoModel) : Action()
        data class ShowPhoneVerificationError(
            val passwordResetModel: PasswordResetPhoneRequestInfoModel,
            val errorState: VerifyPhoneNumberState.Error
        ) : Action()

        object ShowPrivilegedUserStep : Action()
        object ShowContactSupport : Action()
        data class PasswordResetComplete(val response: PasswordResetPhoneResponse?) : Action()
    }

    /**
     * The processor ignores the current state, so a given event always produces the same state and
     * action, whatever screen is showing.
     */
    private val stateMachine = StateMachine<State, Event, Action>(State.Init, actionHandler = { action ->
        when (action) {
            is Action.RequestCaptcha -> {
                requestCaptcha(action.passwordResetModel)
            }

            is Action.RequestPasswordReset -> {
                requestPasswordReset(action.passwordResetModel)
            }

            is Action.PasswordResetComplete -> {
                // With a null response, nothing is routed and the state stays Init.
                action.response?.let {
                    forgotPasswordRouter.showPasswordResetCompletionStep(
                        activity,
                        destination,
                        username = it.username,
                        userProfileImageUrl = it.profileImageUrl,
                        passwordResetToken = it.resetToken
                    )
                }
            }

            is Action.ShowPhoneNumberVerification -> {
                showPhoneNumberVerification(action.passwordResetModel)
            }

            is Action.ShowPhoneVerificationError -> {
                phoneNumberVerificationError(action.passwordResetModel, action.errorState)
            }

            is Action.ShowPrivilegedUserStep -> {
                forgotPasswordRouter.showPrivilegedUserStep(activity, destination)
            }

            is Action.ShowContactSupport -> {
                forgotPasswordRouter.showContactSupport(activity, true)
            }
        }

    }, processor = { _, event ->
        when (event) {
            is Event.IncorrectCaptcha -> {
                // A rejected captcha asks for a new one. Its success becomes CaptchaVerified,
                // which repeats the reset, so this loops until a captcha passes or fails with an
                // error.
                State.Init + Action.RequestCaptcha(event.passwordResetModel)
            }

            is Event.CaptchaVerified -> {
                State.Init + Action.RequestPasswordReset(event.passwordResetModel)
            }

            is Event.PhoneNumberConfirmed -> {
                // Loading covers the request that starts when the user taps Confirm in the dialog.
                State.Loading + Action.RequestPasswordReset(event.passwordResetModel)
            }

            is Event.PasswordResetSuccessful -> {
                State.Init + Action.PasswordResetComplete(event.response)
            }

            is Event.PhoneNumberVerification -> {
                State.Init + Action.ShowPhoneNumberVerification(event.passwordResetModel)
            }

            is Event.Error -> {
                // The error becomes the state directly, and the view renders it through
                // renderViewOnStateChange.
                noAction(event.passwordResetError)
            }

            is Event.PhoneNumberVerified -> {
                // The model now holds the entered verification code, so the repeated request
                // carries it.
                State.Loading + Action.RequestPasswordReset(event.passwordResetModel)
            }

            is Event.ReSendVerificationCode -> {
                // A resend is done by repeating the same reset request, with the code already
                // cleared by showPhoneNumberVerification.
                State.Init + Action.RequestPasswordReset(event.passwordResetModel)
            }

            is Event.PhoneVerificationError -> {
                // Server-side verification failures are not shown as this presenter's Error state.
                // They go to the verify presenter's own error display.
                State.Init + Action.ShowPhoneVerificationError(event.passwordResetModel, event.errorState)
            }

            is Event.ContactSupport -> State.Init + Action.ShowContactSupport
            is Event.PrivilegedUserStep -> State.Init + Action.ShowPrivilegedUserStep
        }
    })

    /**
     * The state machine is registered before rendering and view-event forwarding are wired to it.
     */
    init {
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        // Each view event is pushed into the same state machine as the internal events.
        directSubscribe(viewEventObserver()) {
            stateMachine.pushEvent(it)
        }
        // Lifecycle events reach the verify presenter through this presenter.
        registerSubPresenterForLifecycleEvents(verifyPhoneNumberPresenter)
    }

    /**
     * This is the subscription to the verify presenter's results. It stays null until verification
     * is first shown, and phoneNumberVerificationError reads that null as not shown yet.
     */
    private var disposable: Disposable? = null

    /**
     * The result subscription is made with safeSubscribe rather than asyncSubscribe, so it is
     * disposed by hand here.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    /**
     * If the captcha fails, the state becomes an Error holding only the recaptcha title.
     */
    private fun requestCaptcha(passwordResetModel: PasswordResetPhoneRequestInfoModel) {
        // The captcha token is stored in the model as its arkose model and sent with the next
        // reset request.
        asyncSubscribe(arkoseCaptchaVerifier.verify(), onSuccess = {
            stateMachine.pushEvent(
                Event.CaptchaVerified(
                    passwordResetModel.copy(
                        arkose = it
                    )
                )
            )
        }, onError = {
            stateMachine.pushEvent(Event.Error(State.Error(R.string.recaptcha_error)))
        })
    }

    /**
     * Each call is tracked as a recovery attempt, including captcha retries, resends and
     * verified-code retries. A Success becomes PasswordResetSuccessful. A Failure is mapped by
     * error code, and an exception from the call gives the generic error.
     */
    private fun requestPasswordReset(passwordResetModel: PasswordResetPhoneRequestInfoModel) {
        forgotPasswordTracker.trackAccountRecoveryAttempt()
        asyncSubscribe(accountApi.requestPasswordResetPhoneV2(passwordResetModel), onSuccess = {
            when (it) {
                is TwitchResponse.Success -> {
                    stateMachine.pushEvent(Event.PasswordResetSuccessful(it.responseObject))
                }

                is TwitchResponse.Failure -> {
                    // The used captcha token is dropped unless the server returned a captcha proof
                    var updatedModel = passwordResetModel.copy(arkose = null)

                    // This copy starts from passwordResetModel, not the token-cleared model, so
                    // the old captcha token is kept alongside the new proof.
                    it.errorResponse.serviceErrorResponse.captchaProof?.let { captchaProof ->
                        updatedModel = passwordResetModel.copy(captcha = CaptchaProofModel(captchaProof))
                    }

                    // The failure is tracked with the mapped code before the matching event is
                    // pushed.
                    val error = PassportError.fromCode(it.errorResponse.serviceErrorResponse.errorCode)
                    forgotPasswordTracker.trackAccountRecoveryFailure(error.code)
                    stateMachine.pushEvent(
                        when (error) {
                            // The first reset without a verified phone lands here and opens the
                            // verify screen with the current model.
                            PassportError.MissingPhoneNumberVerification -> {
                                Event.PhoneNumberVerification(updatedModel)
                            }

                            // A wrong code and SMS throttling both stay on the verify screen and
                            // show an error there with these two strings.
                            PassportError.InvalidVerification -> {
                                Event.PhoneVerificationError(
                                    updatedModel,
                                    VerifyPhoneNumberState.Error(
                                        R.string.invalid_verification_code_error,
                                        R.string.generic_error_subtitle
                                    )
                                )
                            }

                            PassportError.SmsThrottled -> {
                                Event.PhoneVerificationError(
                                    updatedModel,
                                    VerifyPhoneNumberState.Error(
                                        R.string.sms_throttled_error,
                                        R.string.try_again_later
                                    )
                                )
                            }

                            // Here updatedModel has no arkose token unless a captcha proof came
                            // back, so the retry always goes through requestCaptcha first.
                            PassportError.IncorrectCaptcha -> {
                                Event.IncorrectCaptcha(updatedModel)
                            }

                            // The third argument sets hasLink, so the subtitle string is shown
                            // with a link.
                            PassportError.NoAccountLinkedToEmailOrPhone -> {
                                Event.Error(
                                    State.Error(
                                        R.string.phone_not_in_use_error, R.string.create_new_account_with_link, true
                                    )
                                )
                            }

                            PassportError.InvalidPhoneFormat -> {
                                Event.Error(State.Error(R.string.invalid_phone_number_error))
                            }

                            PassportError.TwoFactorAuthInvalidPhoneNumber -> {
                                Event.Error(State.Error(R.string.unable_to_find_an_account))
                            }

                            // Privileged accounts are sent to a separate step. The NoEmail variant
                            // below goes to contact support instead.
                            PassportError.PrivilegedUserForPhoneNumberRecovery -> {
                                Event.PrivilegedUserStep
                            }

                            PassportError.PrivilegedUserForPhoneNumberRecoveryNoEmail -> {
                                Event.ContactSupport
                            }

                            else -> {
                                // An unmapped code shows the server's message when it has any
                                // non-blank text. Otherwise it falls back to the generic title and
                                // subtitle.
                                if (it.errorResponse.serviceErrorResponse.error.isNotBlank()) {
                                    Event.Error(State.Error(errorText = it.errorResponse.serviceErrorResponse.error))
                                } else {
                                    Event.Error(
                                        State.Error(
                                            R.string.generic_something_went_wrong, R.string.generic_error_subtitle
                                        )
                                    )
                                }
                            }
                        }
                    )
                }
            }
        }, onError = {
            stateMachine.pushEvent(
                Event.Error(
                    State.Error(
                        R.string.generic_something_went_wrong, R.string.generic_error_subtitle
                    )
                )
            )
        })
    }

    /**
     * The model is captured by the subscription, so results from this round always build on the
     * model passed in here. The old subscription is disposed first, which leaves only one
     * subscription pushing events even when verification is reopened.
     */
    private fun showPhoneNumberVerification(passwordResetModel: PasswordResetPhoneRequestInfoModel) {
        actionBar?.setTitle(R.string.verify_phone_number)
        verifyPhoneNumberTracker.trackPageView(VerifyPhoneNumberTracker.VerifyScreen.ACCOUNT_RECOVERY)
        disposable?.dispose()
        disposable = verifyPhoneNumberPresenter.resultObserver()
            .safeSubscribe {
                // A resend clears the verification code, so the repeated request does not carry the old
                // code. Result types other than these two are ignored.
                if (it is VerifyPhoneNumberPresenter.Result.ReSendVerificationCode) {
                    // This reissues the request through the state machine, in Init, rather than
                    // calling requestPasswordReset directly.
                    stateMachine.pushEvent(
                        Event.ReSendVerificationCode(
                            passwordResetModel.copy(
                                verificationCode = null
                            )
                        )
                    )
                } else if (it is VerifyPhoneNumberPresenter.Result.Verified) {
                    // The entered code goes into the model as its verification code for the next reset
                    // request.
                    stateMachine.pushEvent(
                        Event.PhoneNumberVerified(
                            passwordResetModel.copy(
                                verificationCode = it.verificationCode
                            )
                        )
                    )
                }
            }
        // The verify screen is shown for the model's raw phone number.
        verifyPhoneNumberPresenter.show(passwordResetModel.phoneNumber)
    }

    /**
     * An error can arrive before any verification screen exists, for example when the first reset
     * answers SmsThrottled. In that case the screen and its subscription are set up first, so the
     * error has somewhere to show and later results still reach the state machine.
     */
    private fun phoneNumberVerificationError(
        passwordResetModel: PasswordResetPhoneRequestInfoModel,
        errorState: VerifyPhoneNumberState.Error
    ) {
        if (disposable == null) {
            showPhoneNumberVerification(passwordResetModel)
        }
        verifyPhoneNumberPresenter.onError(errorState)
    }

    /**
     * With a null container, the verify presenter keeps whatever container it already had. Only
     * Confirm pushes an event. Cancel and back just dismiss the dialog.
     */
    fun openConfirmationDialog(model: PasswordResetPhoneRequestInfoModel, container: ViewDelegateContainer?) {
        // The container is set before the dialog opens, so a later Confirm that leads to
        // verification has a place to show.
        container?.let {
            verifyPhoneNumberPresenter.setViewDelegateContainer(it)
        }
        // The formatted phone number is put into the body string as the bold annotated argument.
        // Confirm pushes PhoneNumberConfirmed with the model unchanged, which moves to Loading and
        // sends the first reset request.
        dialogRouter.showTwitchAlertDialog(activity = activity,
            title = activity.getString(R.string.confirm_your_number),
            subText = annotationSpanHelper.createAnnotatedSpannable(
                R.string.confirm_phone_number_description_body,
                mapOf(PHONE_NUMBER_KEY to AnnotationSpanArgType.Bold),
                phoneNumberUtil.formatPhoneNumber(model.phoneNumber)
            ),
            primaryAction = TwitchAlertDialogButtonModel.Default(
                activity.getString(R.string.confirm), clickListener = {
                    stateMachine.pushEvent(Event.PhoneNumberConfirmed(model))
                    it.dismiss()
                }),
            secondaryAction = TwitchAlertDialogButtonModel.Default(activity.getString(R.string.cancel)),
            rawMessageString = activity.getString(R.string.confirm_number_description_subtext),
            cancelable = true
        )
    }

    companion object {
        /**
         * This is the annotation key that the confirm dialog's body string uses to mark where the
         * phone number goes and how it is styled.
         */
        private const val PHONE_NUMBER_KEY = "phone-number"
    }
}
