/*
 * Renders the fixed Initialized state when a view is attached. It then forwards each tap on the
 * enable button to the router, which opens the phone number screen of the enable flow using the
 * injected activity.
 */
package tv.twitch.android.shared.login.components.twofactorauth.enable.education

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.shared.login.components.twofactorauth.router.TwoFactorAuthRouterImpl

/**
 * Explains two-factor authentication; its button starts enabling it.
 */
class EnableTwoFactorAuthEducationPresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val twoFactorAuthRouter: TwoFactorAuthRouterImpl
) : BasePresenter() {

    internal fun attachViewDelegate(viewDelegate: EnableTwoFactorAuthEducationViewDelegate) {
        viewDelegate.render(EnableTwoFactorAuthEducationState.Initialized)
        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                // Each tap routes again; repeated taps are not filtered here.
                EnableTwoFactorAuthEducationEvent.OnEnableTwoFactorAuthClicked ->
                    twoFactorAuthRouter.showEnableTwoFactorAuthentication(fragmentActivity)
            }
        }
    }
}
