/*
 * Runs the screen that explains disabling two-factor authentication. attach renders the initial
 * state and maps its two events: continuing calls the API, and dismissing pops the disable flow.
 * On success the API response routes to the success screen. A refusal or an error goes to the
 * shared failure handler together with the view.
 */
package tv.twitch.android.shared.login.components.twofactorauth.disable.education

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.shared.login.components.api.TwoFactorAuthApi
import tv.twitch.android.shared.login.components.pub.models.TwoFactorAuthDisableResponse
import tv.twitch.android.shared.login.components.twofactorauth.TwoFactorAuthFailureHandler
import tv.twitch.android.shared.login.components.twofactorauth.router.TwoFactorAuthRouterImpl

/**
 * Explains what turning two-factor authentication off means; its button turns it off, a refusal is
 * shown on the screen and dismissing leaves the flow.
 */
class DisableTwoFactorAuthEducationPresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val twoFactorAuthApi: TwoFactorAuthApi,
    private val twoFactorAuthRouter: TwoFactorAuthRouterImpl,
    private val failureHandler: TwoFactorAuthFailureHandler
) : BasePresenter() {

    /**
     * Kept so the failure handler can show errors on the view; it is null before attach.
     */
    private var viewDelegate: DisableTwoFactorAuthEducationViewDelegate? = null

    internal fun attachViewDelegate(viewDelegate: DisableTwoFactorAuthEducationViewDelegate) {
        this.viewDelegate = viewDelegate
        // The initial state is rendered before any event can arrive.
        viewDelegate.render(DisableTwoFactorAuthEducationState.Initialized)
        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                // Repeated taps each start a new request.
                DisableTwoFactorAuthEducationEvent.OnDisableNextButtonClicked -> disableTwoFactorAuth()
                DisableTwoFactorAuthEducationEvent.OnDismissButtonClicked ->
                    twoFactorAuthRouter.popDisable2FAFlow(fragmentActivity)
            }
        }
    }

    private fun disableTwoFactorAuth() {
        // A refused disable passes on whether the user must sign in again, along with the server's
        // message. An error passes only the view, so the handler uses its defaults.
        asyncSubscribe(
            twoFactorAuthApi.disableTwoFactorAuth(),
            onSuccess = { response ->
                when (response) {
                    // Success moves on to the success screen instead of popping the flow.
                    TwoFactorAuthDisableResponse.Success ->
                        twoFactorAuthRouter.showDisableTwoFactorAuthenticationSuccess(fragmentActivity)
                    is TwoFactorAuthDisableResponse.Failure ->
                        failureHandler.onRequestFailed(viewDelegate, response.shouldReAuth, response.message)
                }
            },
            onError = { failureHandler.onRequestFailed(viewDelegate) }
        )
    }
}
