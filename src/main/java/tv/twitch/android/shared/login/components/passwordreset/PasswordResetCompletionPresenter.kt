/*
 * Finishes a phone-based password reset. Every pushed state is rendered to the view. Typing into
 * the two fields updates the stored passwords. The new password is checked by the validator in the
 * background, and the match is shown once both fields have text. Every change re-evaluates whether
 * Done is enabled. submit sends the password with the reset token, then either leaves the flow or
 * shows a banner.
 */
package tv.twitch.android.shared.login.components.passwordreset

import android.view.Menu
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.strings.R
import tv.twitch.android.network.retrofit.TwitchResponse
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.login.components.ActionButtonPresenter
import tv.twitch.android.shared.login.components.ForgotPasswordRouter
import tv.twitch.android.shared.login.components.ForgotPasswordTracker
import tv.twitch.android.shared.login.components.api.AccountApi
import tv.twitch.android.shared.login.components.models.PasswordResetCompletionRequestInfoModel
import tv.twitch.android.shared.login.components.pub.InputValidator
import tv.twitch.android.shared.ui.elements.R as ElementsR
import tv.twitch.android.util.ToastUtil

/**
 * The last step of the phone reset: the user picks a new password (checked by the validator and
 * typed twice), and Done sends it with the reset token. On success the flow's screens are left.
 */
class PasswordResetCompletionPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val accountApi: AccountApi,
    private val inputValidator: InputValidator,
    private val actionButtonPresenter: ActionButtonPresenter,
    private val forgotPasswordRouter: ForgotPasswordRouter,
    private val forgotPasswordTracker: ForgotPasswordTracker,
    private val fragmentRouter: IFragmentRouter,
    private val toastUtil: ToastUtil,
    @Named private val destination: ForgotPasswordRouter.PostConfirmationDestination,
    @Named("username") private val username: String,
    @Named("userProfileImageUrl") userProfileImageUrl: String,
    @Named("passwordResetToken") private val passwordResetToken: String
) : RxPresenter<PasswordResetCompletionState, PasswordResetCompletionViewDelegate>() {

    /**
     * The latest text of each field. They start empty, so Done starts disabled.
     */
    private var newPassword = ""
    private var confirmNewPassword = ""
    /**
     * True only after the validator reported Valid for the current new password.
     */
    private var validNewPassword = false

    init {
        renderViewOnStateChange()
        // The profile image URL is used only for this first state, so it is not kept as a field.
        pushState(PasswordResetCompletionState.Initialized(username, userProfileImageUrl))
        directSubscribe(viewEventObserver()) { event ->
            when (event) {
                // "Not you" restarts the flow at its first step, keeping the same destination.
                PasswordResetCompletionEvent.NotYouClicked -> forgotPasswordRouter.showInitialStep(activity, destination)
                PasswordResetCompletionEvent.NewPasswordInputFocused -> forgotPasswordTracker.trackNewPasswordInputFocused()
                PasswordResetCompletionEvent.ConfirmPasswordInputFocused -> forgotPasswordTracker.trackConfirmPasswordInputFocused()
                is PasswordResetCompletionEvent.TextChangedEvent -> onTextChanged(event)
            }
        }
    }

    override fun onActive() {
        super.onActive()
        forgotPasswordTracker.trackResetPasswordScreenView()
    }

    fun setupMenu(menu: Menu) {
        actionButtonPresenter.setupActionButton(
            menu,
            ElementsR.id.toolbar_action_item,
            ActionButtonPresenter.VisibilityMode.VISIBLE_W_ALPHA,
            R.string.done
        ) { submit() }
        resolveDoneEnabled()
    }

    private fun onTextChanged(event: PasswordResetCompletionEvent.TextChangedEvent) {
        val text = event.value.toString()
        when (event.field) {
            PasswordResetCompletionViewDelegate.InputField.NEW_PASSWORD -> {
                newPassword = text
                // Cleared on every edit, so Done stays off until this text's check returns. On
                // Valid the check pushes the validity result and re-evaluates Done. On an error it
                // shows the generic banner and validity stays false.
                validNewPassword = false
                // The validator has no email for this user; the username is checked against.
                asyncSubscribe(inputValidator.checkPasswordValidity(text, "", username), onSuccess = { response ->
                    validNewPassword = response is InputValidator.PasswordValidityResponse.Valid
                    pushState(PasswordResetCompletionState.FormResolved(
                        PasswordResetCompletionFormState(passwordValidityResponse = response)
                    ))
                    resolveDoneEnabled()
                }, onError = {
                    pushState(PasswordResetCompletionState.FormResolved(
                        PasswordResetCompletionFormState(
                            errorBannerState = ErrorBannerState(R.string.generic_something_went_wrong, R.string.generic_error_subtitle)
                        )
                    ))
                })
            }
            // Editing the confirmation never triggers the validator; only the match is rechecked.
            PasswordResetCompletionViewDelegate.InputField.CONFIRM_NEW_PASSWORD -> confirmNewPassword = text
        }
        // The match is shown once both fields hold text.
        if (newPassword.isNotBlank() && confirmNewPassword.isNotBlank()) {
            // Example: "abc123xyz" against "abc123xyy" pushes passwordsMatching false. If either
            // field is blank, no match state is pushed.
            pushState(PasswordResetCompletionState.FormResolved(
                PasswordResetCompletionFormState(passwordsMatching = newPassword == confirmNewPassword)
            ))
        }
        // This runs before the async check returns, so it disables Done right after a new-password
        // edit.
        resolveDoneEnabled()
    }

    private fun resolveDoneEnabled() {
        // Example: a valid password typed the same way twice enables Done. Changing either field
        // disables it again until the two match and the check passes.
        actionButtonPresenter.setActionButtonEnabled(
            validNewPassword && newPassword.isNotBlank() && newPassword == confirmNewPassword
        )
    }

    private fun submit() {
        // Loading is shown until a success leaves the screen or a banner replaces it.
        pushState(PasswordResetCompletionState.Loading)
        // Done is enabled only when the two fields match, so sending newPassword alone covers
        // both.
        val request = PasswordResetCompletionRequestInfoModel(password = newPassword, resetToken = passwordResetToken)
        // A service failure shows the server's message if it has one, otherwise the generic one. A
        // network or other error always shows the generic banner.
        asyncSubscribe(accountApi.completePasswordResetPhone(request), onSuccess = { response ->
            when (response) {
                is TwitchResponse.Success -> {
                    // Success is tracked under the phone reset method.
                    forgotPasswordTracker.forgotPasswordSuccess("phone")
                    toastUtil.showToast(R.string.successful_change_password)
                    // The inclusive pop removes this screen together with the flow's steps above
                    // it.
                    fragmentRouter.popBackStackToTagInclusive(activity, "PasswordResetCompletionFragment")
                }
                is TwitchResponse.Failure -> {
                    val serviceError = response.errorResponse.serviceErrorResponse
                    // The failure's error code is tracked before the banner is shown.
                    forgotPasswordTracker.trackAccountRecoveryFailure(serviceError.errorCode)
                    val bannerState = if (serviceError.error.isNotBlank()) {
                        ErrorBannerState(errorText = serviceError.error)
                    } else {
                        ErrorBannerState(R.string.generic_something_went_wrong, R.string.generic_error_subtitle)
                    }
                    pushState(PasswordResetCompletionState.FormResolved(PasswordResetCompletionFormState(errorBannerState = bannerState)))
                }
            }
        }, onError = {
            pushState(PasswordResetCompletionState.FormResolved(
                PasswordResetCompletionFormState(
                    errorBannerState = ErrorBannerState(R.string.generic_something_went_wrong, R.string.generic_error_subtitle)
                )
            ))
        })
    }
}
