/*
 * Handles the two buttons of the contact-phone-number step in the two-factor authentication flow.
 * Either button registers two-factor authentication for the injected phone number through
 * TwoFactorAuthApi; the chosen button changes only the sync flag forwarded to the verify screen
 * and the analytics label. A successful registration routes to verification, while a failure
 * response or an error routes back to the enable screen with a message.
 */
package tv.twitch.android.shared.login.components.twofactorauth.updatephonenumber

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.login.components.api.TwoFactorAuthApi
import tv.twitch.android.shared.login.components.pub.models.TwoFactorAuthRegisterResponse
import tv.twitch.android.shared.login.components.twofactorauth.router.TwoFactorAuthRouterImpl

class UpdateContactPhoneNumberPresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val twoFactorAuthApi: TwoFactorAuthApi,
    private val twoFactorAuthRouter: TwoFactorAuthRouterImpl,
    private val pageViewTracker: PageViewTracker,
    @Named("2faPhoneNumber") private val currPhoneNumberInput: String
) : RxPresenter<PresenterState, UpdateContactPhoneNumberViewDelegate>() {
    private var viewDelegate: UpdateContactPhoneNumberViewDelegate? = null

    override fun attach(viewDelegate: UpdateContactPhoneNumberViewDelegate) {
        super.attach(viewDelegate)
        // The subscription is disposed when the view detaches, so a re-created view has to be
        // attached again to deliver button events.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                UpdateContactPhoneNumberViewDelegate.Event.UpdateNumberPressed -> registerAndEnableTwoFactorAuth(true)
                UpdateContactPhoneNumberViewDelegate.Event.SkipUpdatePressed -> registerAndEnableTwoFactorAuth(false)
            }
        }
        this.viewDelegate = viewDelegate
    }

    override fun onActive() {
        super.onActive()
        // Logged each time the presenter becomes active, not once per creation.
        pageViewTracker.pageView(SUBPAGE_NAME)
    }

    private fun registerAndEnableTwoFactorAuth(shouldSyncNewPhoneNumber: Boolean) {
        // Registration always uses the phone number injected at construction; the flag matters
        // only after a Success response. A Failure passes on the server message and shouldReAuth,
        // while a thrown error falls back to a generic string with shouldReAuth left null, which
        // the router stores as "null".
        asyncSubscribe(
            twoFactorAuthApi.registerTwoFactorAuth(currPhoneNumberInput),
            onSuccess = { response ->
                when (response) {
                    is TwoFactorAuthRegisterResponse.Success ->
                        twoFactorAuthRouter.showVerifyTwoFactorAuthentication(
                            fragmentActivity,
                            currPhoneNumberInput,
                            shouldSyncNewPhoneNumber
                        )
                    is TwoFactorAuthRegisterResponse.Failure ->
                        twoFactorAuthRouter.showEnableTwoFactorAuthentication(
                            fragmentActivity, response.message, response.shouldReAuth
                        )
                }
            }, onError = {
                twoFactorAuthRouter.showEnableTwoFactorAuthentication(
                    fragmentActivity, fragmentActivity.getString(R.string.generic_something_went_wrong)
                )
            }
        )
        // Runs right after subscribing, so the tap is recorded whether or not registration later
        // succeeds.
        trackButtonPress(shouldSyncNewPhoneNumber)
    }

    private fun trackButtonPress(shouldSyncNewPhoneNumber: Boolean) {
        // Update maps to "continue" and skip maps to "skip".
        val action = when {
            shouldSyncNewPhoneNumber -> "continue"
            else -> "skip"
        }
        pageViewTracker.uiInteraction(
            SUBPAGE_NAME,
            "tap",
            itemName = action
        )
    }

    companion object {
        private const val SUBPAGE_NAME = "enable_two_factor_auth_sync_contact_phone"
    }
}
