/*
 * Drives the add-email prompt on the shared email-modification view, set up as a skippable step.
 * attach configures the view and subscribes to its events. Each event becomes a new state through
 * pushState or a tracker call. The init subscription draws every state on the view. Skipping or a
 * finished request dismisses the dialog, while a failed request leaves it open with an error.
 */
package tv.twitch.android.shared.email.addemailupsell

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.LoggedInUserInfoUpdater
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.routing.routers.OnboardingRouter
import tv.twitch.android.shared.email.emailmodification.EmailModificationState
import tv.twitch.android.shared.email.emailmodification.EmailModificationViewDelegate
import tv.twitch.android.shared.email.emailmodification.EmailModificationViewEvent
import tv.twitch.android.shared.login.components.api.AccountApi
import tv.twitch.android.shared.login.components.pub.InputValidator
import tv.twitch.android.shared.login.components.pub.models.UpdateEmailResult

class AddEmailUpsellPresenter @Inject constructor(
    @Named("channelName") private val channelName: String?,
    @Named("fromBranchLink") private val fromBranchLink: Boolean,
    private val activity: FragmentActivity,
    private val accountApi: AccountApi,
    private val twitchAccountManager: TwitchAccountManager,
    private val inputValidator: InputValidator,
    private val onboardingRouter: OnboardingRouter,
    private val loggedInUserInfoUpdater: LoggedInUserInfoUpdater,
    private val dialogDismissDelegate: DialogDismissDelegate,
    private val addEmailUpsellTracker: AddEmailUpsellTracker
)
    : RxPresenter<EmailModificationState, EmailModificationViewDelegate>() {

    init {
        // Set up once at construction, this is how every pushState call below reaches the screen.
        directSubscribe(viewAndStateObserver()) { (view, state) ->
            view.render(state)
        }
    }

    override fun onActive() {
        super.onActive()
        // Recorded each time the presenter becomes active, not just once per instance.
        addEmailUpsellTracker.trackScreenView()
    }

    override fun attach(viewDelegate: EmailModificationViewDelegate) {
        super.attach(viewDelegate)
        viewDelegate.setToolbarTitle(R.string.add_an_email)
        viewDelegate.setToolbarVisibility(true)
        // The action button serves as Skip and logs the skip before dismissing.
        viewDelegate.setActionButtonListener {
            addEmailUpsellTracker.trackSkipClicked()
            dialogDismissDelegate.dismiss()
        }
        viewDelegate.setActionButtonText(activity.getString(R.string.skip))
        viewDelegate.setActionButtonVisibility(true)
        viewDelegate.setNavigationIcon(null)
        pushState(EmailModificationState.ChangeEmailInitialized(
                activity.getString(R.string.add_email_upsell_title),
                activity.getString(R.string.add_email_upsell_description)))
        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                is EmailModificationViewEvent.InputClicked -> addEmailUpsellTracker.trackInputClicked()
                is EmailModificationViewEvent.TextChanged -> validateEmail(event)
                is EmailModificationViewEvent.SubmitButtonClicked -> {
                    addEmailUpsellTracker.trackSubmitClicked()
                    updateUserEmail(event.email)
                }
            }}
    }

    private fun validateEmail(changed: EmailModificationViewEvent.TextChanged) {
        // Runs on every text change, so validity follows each keystroke. EMPTY and INVALID share
        // one state and differ only in the error resource they carry.
        val validity = inputValidator.checkEmailValidity(changed.value)
        when (validity) {
            InputValidator.EmailValidity.INVALID,
            InputValidator.EmailValidity.EMPTY -> pushState(EmailModificationState.InvalidInput(validity.errorResId))
            InputValidator.EmailValidity.VALID -> pushState(EmailModificationState.ValidInput)
        }
    }

    fun onDismiss() {
        // channelName may be null and is passed through as is, together with fromBranchLink.
        onboardingRouter.showOnboarding(activity, fromBranchLink, channelName)
    }

    private fun updateUserEmail(email: String) {
        // Loading is pushed before the request so the view shows a pending submit.
        pushState(EmailModificationState.Loading)
        // Any result that arrives dismisses the dialog, whatever its type. An error instead keeps
        // the dialog open with a generic error state, and the submit subscription stays live for
        // another attempt.
        asyncSubscribe(accountApi.updateUserEmail(twitchAccountManager.userId.toString(), email), onSuccess = { updateResult ->
            when (updateResult) {
                is UpdateEmailResult.Successful -> {
                    // Only a Successful result with a non-null user model refreshes the stored
                    // user info.
                    updateResult.loggedInUserInfoModel?.let { loggedInUserInfoModel ->
                        loggedInUserInfoUpdater.updateWithLoggedInUserModel(loggedInUserInfoModel)
                    }
                }
                else -> {}
            }
            dialogDismissDelegate.dismiss()
        }, onError = {
            pushState(EmailModificationState.RequestError(R.string.generic_something_went_wrong, R.string.generic_error_subtitle))
        })
    }
}
