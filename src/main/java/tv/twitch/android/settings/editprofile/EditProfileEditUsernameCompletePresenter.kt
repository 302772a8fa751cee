/*
 * Shows the username the account manager holds when the presenter is built, as one state pushed
 * once. It closes the screen when the view reports done.
 */
package tv.twitch.android.settings.editprofile

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.routing.routers.SettingsRouter

/**
 * The confirmation after a username change: shows the account's new username, and done leaves
 * the screen.
 */
class EditProfileEditUsernameCompletePresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    accountManager: TwitchAccountManager,
    private val settingsRouter: SettingsRouter
) : RxPresenter<EditProfileEditUsernameCompletePresenter.State, EditProfileEditUsernameCompleteViewDelegate>() {

    data class State(val username: String) : PresenterState, ViewDelegateState

    init {
        renderViewOnStateChange()
        // An account with no username renders an empty string. The state is never pushed again, so
        // a later change to the stored name is not shown.
        pushState(State(accountManager.getUsername() ?: ""))
    }

    override fun attach(viewDelegate: EditProfileEditUsernameCompleteViewDelegate) {
        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                // Done is the only event, and it leaves through the settings router.
                EditProfileEditUsernameCompleteViewDelegate.Event.DoneClicked ->
                    settingsRouter.exitCurrentScreen(fragmentActivity)
            }
        }
        super.attach(viewDelegate)
    }
}
