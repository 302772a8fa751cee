/*
 * Drives the username-reset success screen. When a view delegate attaches, the presenter
 * subscribes to its events and then pushes an Initialized state carrying the injected username,
 * which the view renders. A login-button click routes to the login screen, passing that same
 * username.
 */
package tv.twitch.android.login.usernamereset.success

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.login.usernamereset.UsernameResetRouterImpl

class UsernameResetSuccessPresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val router: UsernameResetRouterImpl,
    @Named("username") private val username: String
) : RxPresenter<UsernameResetSuccessState, UsernameResetSuccessViewDelegate>() {

    init {
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: UsernameResetSuccessViewDelegate) {
        super.attach(viewDelegate)
        // Events are subscribed before the state is pushed, so the click listener set during
        // rendering already has a subscriber.
        observeViewEvents(viewDelegate)
        pushState(UsernameResetSuccessState.Initialized(username))
    }

    private fun observeViewEvents(delegate: UsernameResetSuccessViewDelegate) {
        delegate.eventObserver()
            .directSubscribe { event ->
                when (event) {
                    is UsernameResetSuccessEvent.OnLoginButtonClicked -> {
                        // The username comes from the injected value, not from the event, which
                        // carries no data.
                        router.showLoginScreenWithUsername(fragmentActivity, username)
                    }
                }
            }
    }
}
