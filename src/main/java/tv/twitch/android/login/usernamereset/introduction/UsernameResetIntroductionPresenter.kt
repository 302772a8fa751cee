/*
 * Drives the introduction screen: on attach it subscribes to the view's events and pushes an
 * Initialized state carrying the injected username, which renderViewOnStateChange, set up in init,
 * hands to the view's render. Link taps open a web view for the given string resource, the
 * change-name event routes to the change screen with the reset token, and logout routes to the
 * logout screen. The token and username both come from named injections.
 */
package tv.twitch.android.login.usernamereset.introduction

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.login.usernamereset.UsernameResetRouterImpl
import tv.twitch.android.routing.routers.WebViewRouter

class UsernameResetIntroductionPresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val webViewRouter: WebViewRouter,
    private val router: UsernameResetRouterImpl,
    @Named("resetToken") private val resetToken: String,
    @Named("username") private val username: String,
) : RxPresenter<UsernameResetIntroductionState, UsernameResetIntroductionViewDelegate>() {

    init {
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: UsernameResetIntroductionViewDelegate) {
        super.attach(viewDelegate)
        observeViewEvents(viewDelegate)
        // Each attach pushes a new Initialized state, so a recreated view is set up again with the
        // same username.
        pushState(UsernameResetIntroductionState.Initialized(username))
    }

    private fun observeViewEvents(viewDelegate: UsernameResetIntroductionViewDelegate) {
        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                is UsernameResetIntroductionEvent.OnWebLinkClicked -> webViewRouter.showWebViewActivity(
                    fragmentActivity,
                    event.urlResId,
                    null,
                )
                UsernameResetIntroductionEvent.OnChangeUsernameClicked -> router.showUsernameChangeScreen(
                    fragmentActivity,
                    resetToken,
                )
                UsernameResetIntroductionEvent.OnLogoutClicked -> router.showLogoutScreen(fragmentActivity)
            }
        }
    }
}
