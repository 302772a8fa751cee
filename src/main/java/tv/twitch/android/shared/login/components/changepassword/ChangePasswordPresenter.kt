/*
 * Drives a change-password screen: text and click events from the view delegate are debounced per
 * field, stored in fields of the presenter and used to decide whether the Done action button is
 * enabled. New passwords are checked asynchronously through InputValidator, and each outcome is
 * pushed into a BehaviorSubject of ChangePasswordState that the view delegate renders. Pressing
 * Done sends the current and new passwords with the auth token to AccountApi. It then logs in with
 * the returned token and dismisses the screen, finishes the activity, or emits a failure state
 * mapped from the server error. attachViewDelegate must be called for events or rendering to reach
 * a view.
 */
package tv.twitch.android.shared.login.components.changepassword

import android.view.Menu
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.network.retrofit.TwitchResponse
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.login.components.ActionButtonPresenter
import tv.twitch.android.shared.login.components.EmailPhonePasswordSettingsTracker
import tv.twitch.android.shared.login.components.ForgotPasswordRouter
import tv.twitch.android.shared.login.components.api.AccountApi
import tv.twitch.android.shared.login.components.changepassword.ChangePasswordState.ChangePasswordFailure
import tv.twitch.android.shared.login.components.changepassword.ChangePasswordState.NewPasswordEntered
import tv.twitch.android.shared.login.components.changepassword.ChangePasswordState.PasswordNotMatching
import tv.twitch.android.shared.login.components.changepassword.ChangePasswordState.PasswordValidationError
import tv.twitch.android.shared.login.components.changepassword.ChangePasswordState.PasswordValidationSuccess
import tv.twitch.android.shared.login.components.changepassword.ChangePasswordState.PasswordsMatch
import tv.twitch.android.shared.login.components.models.ChangePasswordRequestInfoModel
import tv.twitch.android.shared.login.components.pub.ILoginManager
import tv.twitch.android.shared.login.components.pub.InputValidator
import tv.twitch.android.shared.login.components.pub.InputValidator.PasswordValidityResponse
import tv.twitch.android.shared.login.components.pub.LoginLocation
import tv.twitch.android.shared.login.components.pub.models.PassportError
import tv.twitch.android.shared.ui.elements.R as ElementsR
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.ToastUtil

class ChangePasswordPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val inputValidator: InputValidator,
    private val accountApi: AccountApi,
    private val actionButtonPresenter: ActionButtonPresenter,
    private val twitchAccountManager: TwitchAccountManager,
    private val forgotPasswordRouter: ForgotPasswordRouter,
    private val actionBar: ActionBar?,
    private val emailPhonePasswordSettingsTracker: EmailPhonePasswordSettingsTracker,
    private val toastUtil: ToastUtil,
    private val settingsRouter: SettingsRouter,
    private val loginManager: ILoginManager
) : BasePresenter() {

    /**
     * Holds the latest screen state; every state change in this class goes through onNext here
     * rather than calling the view directly.
     */
    private val stateSubject = BehaviorSubject.create<ChangePasswordState>()
    internal var currPassword: String? = null
    private var newPassword: String? = null
    private var confirmNewPassword: String? = null
    /**
     * Set only by the outcome of the latest InputValidator check for the new password; false until
     * a check succeeds and again after any error.
     */
    private var validNewpassword = false
    private var viewDelegate: ChangePasswordViewDelegate? = null

    init {
        // Subscribed once at construction; the callback reads viewDelegate at emission time, so
        // states emitted before attachViewDelegate runs are not rendered.
        directSubscribe(stateSubject, onNext = { changePasswordState ->
            viewDelegate?.render(changePasswordState)
        })
    }

    override fun onActive() {
        super.onActive()
        actionBar?.show()
        actionBar?.setTitle(R.string.change_password)

        // The page view is tracked on every activation, not once per presenter.
        emailPhonePasswordSettingsTracker.trackChangePasswordPageView()

        // Recomputes Done enablement from the stored fields each time the presenter becomes
        // active, such as on returning to the screen.
        resolveDoneVisibility()
    }

    fun attachViewDelegate(viewDelegate: ChangePasswordViewDelegate) {
        // Debounce applies per field (and per event type otherwise): an event followed by another
        // of the same kind within 200 ms is dropped, so a burst of typing in one field is handled
        // once, with its last value.
        directSubscribe(
            viewDelegate.getEventSubject()
                .groupBy { event -> (event as? ChangePasswordEvent.TextChangedEvent)?.field ?: event.javaClass }
                .flatMap { group -> group.debounce(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()) },
            onNext = { changePasswordEvent ->
                when (changePasswordEvent) {
                    is ChangePasswordEvent.TextChangedEvent -> onTextChangedEvent(
                        changePasswordEvent
                    )
                    is ChangePasswordEvent.ForgotPasswordClicked -> onForgotPasswordClicked()
                }
            }
        )
        // Stored so state renders reach this delegate; the event subscription above does not
        // depend on it.
        this.viewDelegate = viewDelegate
    }

    private fun onForgotPasswordClicked() {
        // After the forgot-password flow is confirmed, the user is sent to main settings rather
        // than back here.
        forgotPasswordRouter.showInitialStep(
            activity,
            ForgotPasswordRouter.PostConfirmationDestination.MainSettings
        )
    }

    fun setupMenu(
        menu: Menu
    ) {
        // Registers the Done toolbar item; its click lambda below performs the whole
        // change-password request.
        actionButtonPresenter.setupActionButton(
            menu,
            ElementsR.id.toolbar_action_item,
            ActionButtonPresenter.VisibilityMode.VISIBLE_W_ALPHA,
            R.string.done,
            {
                NullableUtils.ifNotNull(
                    currPassword,
                    newPassword,
                    twitchAccountManager.authToken,
                    { pw, newPw, authToken ->
                        if (newPw == currPassword) {
                            stateSubject.onNext(
                                ChangePasswordState.ChangePasswordFailure(R.string.password_reuse_error, null)
                            )
                        } else {
                            // Loading is emitted before the request so the view can show progress
                            // while AccountApi works.
                            stateSubject.onNext(ChangePasswordState.Loading)
                            val request =
                                ChangePasswordRequestInfoModel(pw, newPw, authToken)

                            emailPhonePasswordSettingsTracker.trackUpdatePasswordAttempt()
                            asyncSubscribe(accountApi.changePassword(request), onSuccess = { response ->
                                when (response) {
                                    is TwitchResponse.Success -> {
                                        emailPhonePasswordSettingsTracker.trackUpdatePasswordSuccess()
                                        val accessToken = response.responseObject?.accessToken
                                        // With a token in the response, the user is logged in
                                        // again with it before the toast and dismissal; without
                                        // one, the activity finishes with result code 40 instead.
                                        if (accessToken != null) {
                                            loginManager.login(
                                                oAuthToken = accessToken,
                                                origin = LoginLocation.Other
                                            )
                                            toastUtil.showToast(R.string.successful_change_password)
                                            settingsRouter.dismissChangePassword(activity)
                                        } else {
                                            activity.setResult(40)
                                            activity.finish()
                                        }
                                    }
                                    is TwitchResponse.Failure -> {
                                        val serviceErrorResponse =
                                            response.errorResponse.serviceErrorResponse
                                        // The raw error code is tracked before it is mapped, so
                                        // unmapped codes are still recorded.
                                        emailPhonePasswordSettingsTracker.trackUpdatePasswordFailure(
                                            serviceErrorResponse.errorCode
                                        )

                                        // Known Passport codes map to specific title and subtitle
                                        // strings; UserNeedsPasswordReset also passes true as a
                                        // third argument.
                                        when (PassportError.fromCode(serviceErrorResponse.errorCode)) {
                                            PassportError.PasswordReuseDisallowed -> stateSubject.onNext(
                                                ChangePasswordFailure(R.string.password_reuse_error, R.string.generic_error_subtitle)
                                            )
                                            PassportError.InvalidPassword -> stateSubject.onNext(
                                                ChangePasswordFailure(R.string.invalid_new_password, R.string.generic_error_subtitle)
                                            )
                                            PassportError.InvalidCurrentPassword -> stateSubject.onNext(
                                                ChangePasswordFailure(R.string.invalid_current_password, R.string.generic_error_subtitle)
                                            )
                                            PassportError.UserNeedsPasswordReset -> stateSubject.onNext(
                                                ChangePasswordFailure(R.string.password_error_needs_reset, R.string.password_reset_with_link, true)
                                            )
                                            else -> {
                                                // Unmapped codes show the server's own error text
                                                // when it has any, otherwise the generic message.
                                                if (serviceErrorResponse.error.isNotBlank()) {
                                                    stateSubject.onNext(ChangePasswordFailure(errorText = serviceErrorResponse.error))
                                                } else {
                                                    stateSubject.onNext(
                                                        ChangePasswordFailure(R.string.generic_something_went_wrong, R.string.generic_error_subtitle)
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }, onError = {
                                stateSubject.onNext(
                                    ChangePasswordFailure(R.string.generic_something_went_wrong, R.string.generic_error_subtitle)
                                )
                            })
                        }
                    }
                )
            }
        )
    }

    private fun onTextChangedEvent(event: ChangePasswordEvent.TextChangedEvent) {
        val text = event.value.toString()

        // Fields outside the three password inputs are ignored, but Done enablement is still
        // recomputed after every text event.
        when (event.field) {
            InputField.CURRENT_PASSWORD -> onCurrentPasswordChanged(text)
            InputField.NEW_PASSWORD -> onNewPasswordChanged(text)
            InputField.CONFIRM_NEW_PASSWORD -> onConfirmNewPasswordChanged(text)
            else -> {}
        }

        resolveDoneVisibility()
    }

    private fun resolveDoneVisibility() {
        // Example: current "old", new "abcd1234!" already accepted by the validator, confirm
        // "abcd1234!" gives true; a confirm of "abcd1234", a blank current password, or a
        // validator check not yet succeeded leaves Done disabled.
        val isEnabled = validNewpassword && currPassword.isNullOrBlank().not() &&
            newPassword.isNullOrBlank().not() &&
            confirmNewPassword.isNullOrBlank().not() &&
            confirmNewPassword == newPassword

        actionButtonPresenter.setActionButtonEnabled(isEnabled)
    }

    private fun onCurrentPasswordChanged(text: String) {
        currPassword = text
    }

    private fun onNewPasswordChanged(text: String) {
        // Unchanged text skips revalidation, so a repeated event with the same value does not
        // clear the stored confirmation.
        if (text == newPassword) {
            return
        }
        newPassword = text
        // Clearing the stored confirmation keeps Done disabled until the confirm field sends a new
        // event, even if its visible text already matches the new password.
        confirmNewPassword = null

        // Emitted before validation returns, so the view can reset while the check is pending.
        stateSubject.onNext(NewPasswordEntered)

        // A missing username throws before the validator is called, because the check needs it.
        val username = twitchAccountManager.username
            ?: throw IllegalStateException("No UserModel for current user")
        // Both callbacks first compare the captured text with newPassword and drop the result if
        // the field has changed since, so a slow check for an older value cannot overwrite
        // validNewpassword or the shown state.
        asyncSubscribe(
            inputValidator.checkPasswordValidity(
                text,
                twitchAccountManager.email,
                username
            ),
            onSuccess = { passwordValidityResponse ->
                if (text != newPassword) return@asyncSubscribe
                when (passwordValidityResponse) {
                    is PasswordValidityResponse.Error -> {
                        validNewpassword = false
                        stateSubject.onNext(PasswordValidationError(passwordValidityResponse.result.errorMsg))
                    }
                    is PasswordValidityResponse.Valid -> {
                        validNewpassword = true
                        // The strength from the validator is passed to the view only on success.
                        stateSubject.onNext(PasswordValidationSuccess(passwordValidityResponse.strength))
                    }
                }
                resolveDoneVisibility()
            },
            onError = {
                if (text != newPassword) return@asyncSubscribe
                validNewpassword = false
                resolveDoneVisibility()
                stateSubject.onNext(
                    ChangePasswordFailure(R.string.generic_something_went_wrong, R.string.generic_error_subtitle)
                )
            }
        )
    }

    private fun onConfirmNewPasswordChanged(text: String) {
        if (text == confirmNewPassword) {
            return
        }
        confirmNewPassword = text
        // Match state is emitted only when both values are non-blank; otherwise the stored value
        // changes silently and the later resolveDoneVisibility call disables Done.
        if (newPassword.isNullOrBlank() || confirmNewPassword.isNullOrBlank()) {
            return
        }

        // Example: new "abc12345" with confirm "abc1234" emits PasswordNotMatching; typing the
        // final "5" emits PasswordsMatch.
        if (confirmNewPassword == newPassword) {
            stateSubject.onNext(PasswordsMatch)
        } else {
            stateSubject.onNext(PasswordNotMatching)
        }
    }

    companion object
}
