/*
 * Renders the fixed Initialized state on the view as soon as the view is attached. It then turns
 * each done tap into a router call that pops the disable flow, passing the injected activity.
 */
package tv.twitch.android.shared.login.components.twofactorauth.disable.success

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.shared.login.components.twofactorauth.router.TwoFactorAuthRouterImpl

/**
 * Confirms that two-factor authentication is off; done leaves the flow.
 */
class DisableTwoFactorAuthSuccessPresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val twoFactorAuthRouter: TwoFactorAuthRouterImpl
) : BasePresenter() {

    internal fun attachViewDelegate(viewDelegate: DisableTwoFactorAuthSuccessViewDelegate) {
        // Rendered directly rather than through a state stream, because the screen has only this
        // one state.
        viewDelegate.render(DisableTwoFactorAuthSuccessState.Initialized)
        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                DisableTwoFactorAuthSuccessEvent.OnDoneClicked -> twoFactorAuthRouter.popDisable2FAFlow(fragmentActivity)
            }
        }
    }
}
