/*
 * Renders the welcome view once in its initialized state and turns its button clicks into router
 * calls; each activation also records a logged-out page view.
 */
package tv.twitch.android.login

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.login.welcomeexp.CategoryTextLoggedOutViewDelegate
import tv.twitch.android.models.login.LoginSource

/**
 * The logged-out welcome screen: its login and sign-up buttons open those screens.
 */
class LoggedOutPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val loginRouter: LoginRouterImpl,
    private val loginTracker: LoginTracker
) : BasePresenter() {

    fun attachViewDelegate(viewDelegate: CategoryTextLoggedOutViewDelegate) {
        viewDelegate.render(LoggedOutViewState.Initialized)
        // The subscription is disposed when the view detaches, so clicks stop reaching the routers
        // once the view is gone.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                LoggedOutViewEvent.LoginButtonClicked -> loginRouter.showLoginScreen(activity)
                LoggedOutViewEvent.SignUpButtonClicked -> {
                    // Only sign-up is tracked before navigating; the login click goes straight to
                    // its router.
                    loginTracker.signUpShow()
                    loginRouter.showSignUpScreen(activity)
                }
            }
        }
    }

    /**
     * Runs on every activation, so coming back to this screen logs another page view; a missing
     * extra or one that is not a LoginSource reaches the tracker as null.
     */
    override fun onActive() {
        super.onActive()
        // The source the login activity was started from, as LoginRouterImpl.showLoginActivity puts it.
        loginTracker.trackLoggedOutPageView(activity.intent?.getSerializableExtra("loginSource") as? LoginSource)
    }
}
