/*
 * Holds the shared logic for adding or changing the account email; EmailModificationViewDelegate
 * renders each EmailModificationState it pushes. On activation it shows the action bar and titles
 * it by whether the stored email is blank. It then records a page view, pushes Loading, and asks
 * the API whether the email can be changed, and the answer produces the initial add or change
 * state. After that, view events drive everything. Text changes are validated into ValidInput or
 * InvalidInput. A submit pushes Loading and sends the update request. The result goes to the
 * abstract onEmailUpdated or onConfirmingPassword hooks or to an error state, so subclasses
 * control navigation.
 */
package tv.twitch.android.shared.email.emailmodification

import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.LoggedInUserInfoUpdater
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.login.components.EmailPhonePasswordSettingsTracker
import tv.twitch.android.shared.login.components.api.AccountApi
import tv.twitch.android.shared.login.components.pub.InputValidator
import tv.twitch.android.shared.login.components.pub.models.UpdateEmailResult
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

abstract class EmailModificationBasePresenter(
    private val activity: FragmentActivity,
    private val actionBar: ActionBar?,
    private val accountApi: AccountApi,
    private val twitchAccountManager: TwitchAccountManager,
    private val inputValidator: InputValidator,
    private val emailPhonePasswordSettingsTracker: EmailPhonePasswordSettingsTracker,
    private val loggedInUserInfoUpdater: LoggedInUserInfoUpdater,
) : RxPresenter<EmailModificationState, EmailModificationViewDelegate>() {

    /**
     * Built from the activity so the current-email text can be styled from a string resource.
     */
    private val annotationSpanHelper = AnnotationSpanHelper(activity)

    init {
        // This is called in init so every pushed state is rendered on the attached view.
        renderViewOnStateChange()
    }

    abstract fun onEmailUpdated(newEmail: String)

    abstract fun onConfirmingPassword()

    override fun onActive() {
        super.onActive()

        actionBar?.show()

        when (twitchAccountManager.email.isBlank()) {
            true -> {
                actionBar?.setTitle(R.string.add_email)
                emailPhonePasswordSettingsTracker.trackAddEmailPageView()
            }
            false -> {
                actionBar?.setTitle(R.string.change_email)
                emailPhonePasswordSettingsTracker.trackChangeEmailPageView()
            }
        }

        pushState(EmailModificationState.Loading)

        // A failed query counts as allowed: onError calls setupViewDelegate(true), so a network
        // error still offers the change form.
        asyncSubscribe(
            accountApi.getCanUpdateEmail(),
            onSuccess = { setupViewDelegate(canChangeEmail = it) },
            onError = { setupViewDelegate(canChangeEmail = true) },
        )
    }

    override fun attach(viewDelegate: EmailModificationViewDelegate) {
        super.attach(viewDelegate)
        // Events are subscribed when the view is attached, not on activation, so submits and
        // typing are handled whenever a view is present.
        directSubscribe(viewDelegate.eventObserver()) {
            when (it) {
                is EmailModificationViewEvent.SubmitButtonClicked -> updateUserEmail(it.email)
                is EmailModificationViewEvent.TextChanged -> validateEmail(it)
                // InputClicked produces no state change here.
                EmailModificationViewEvent.InputClicked -> {}
            }
        }
    }

    private fun validateEmail(textChanged: EmailModificationViewEvent.TextChanged) {
        val validity = inputValidator.checkEmailValidity(textChanged.value)
        when (validity) {
            // EMPTY and INVALID both become InvalidInput, but each carries its own errorResId from
            // the validator, so the two cases can show different messages.
            InputValidator.EmailValidity.EMPTY,
            InputValidator.EmailValidity.INVALID,
            -> pushState(EmailModificationState.InvalidInput(validity.errorResId))
            InputValidator.EmailValidity.VALID -> pushState(
                EmailModificationState.ValidInput,
            )
        }
    }

    private fun setupViewDelegate(canChangeEmail: Boolean) {
        // This is the same blank check as in onActive, repeated when the API answers, so it reads
        // the stored email at that later moment.
        val state: EmailModificationState = when (twitchAccountManager.email.isBlank()) {
            true -> {
                EmailModificationState.AddEmailInitialized
            }
            false -> {
                // The "email" annotation in the resource string is rendered bold and filled with
                // the current address.
                val currentEmail = annotationSpanHelper.createAnnotatedSpannable(
                    R.string.current_email_title_v2,
                    mapOf("email" to AnnotationSpanArgType.Bold),
                    twitchAccountManager.email,
                )
                // The subtitle is passed together with canChangeEmail; the state carries both, and
                // the rendering code decides how they are used.
                val currentEmailButApiCantUpdate = activity.getString(R.string.current_email_subtitle)
                EmailModificationState.ChangeEmailInitialized(currentEmail, currentEmailButApiCantUpdate, canChangeEmail)
            }
        }
        pushState(state)
    }

    private fun updateUserEmail(newEmail: String) {
        // Loading is pushed first so the view changes before the request starts.
        pushState(EmailModificationState.Loading)
        emailPhonePasswordSettingsTracker.trackUpdateEmailAttempt()
        asyncSubscribe(
            accountApi.updateUserEmail(twitchAccountManager.userId.toString(), newEmail),
            onSuccess = { result ->
                when (result) {
                    is UpdateEmailResult.Successful -> {
                        emailPhonePasswordSettingsTracker.trackUpdateEmailSuccess()
                        // User info is refreshed only when the successful result carries a model.
                        // The hook then receives the submitted address, not a value read back.
                        result.loggedInUserInfoModel?.let {
                            loggedInUserInfoUpdater.updateWithLoggedInUserModel(it)
                        }
                        onEmailUpdated(newEmail)
                    }
                    // No state is pushed here; what follows is left entirely to the subclass hook.
                    UpdateEmailResult.ReAuthNeeded -> {
                        onConfirmingPassword()
                    }
                    // A DefaultError result and an error in the request stream both take the same
                    // failure path.
                    UpdateEmailResult.DefaultError -> {
                        onEmailUpdateFailed()
                    }
                }
            },
            onError = {
                onEmailUpdateFailed()
            },
        )
    }

    /**
     * Records the failure and replaces Loading with a generic error state.
     */
    private fun onEmailUpdateFailed() {
        emailPhonePasswordSettingsTracker.trackUpdateEmailFailure()
        pushState(
            EmailModificationState.RequestError(
                R.string.generic_something_went_wrong,
                R.string.generic_error_subtitle,
            ),
        )
    }
}
