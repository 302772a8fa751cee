/*
 * Shared base presenter for the screens that delete or disable the signed-in account. It records a
 * page view whenever the screen becomes active, using the name each subclass provides. It relays
 * actions from a state machine to the attached view: it either finishes the host activity with a
 * result code or shows an error snackbar. A login listener runs the subclass's account operation
 * once the user has logged in again. The listener is removed on destroy so it cannot outlive the
 * presenter.
 */
package tv.twitch.android.settings.deletedisableaccount

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.app.core.SnackbarHelperWrapper
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.login.components.pub.ILoginManager
import tv.twitch.android.util.toMaybe

abstract class DeleteOrDisableAccountPresenter(
    private val fragmentActivity: FragmentActivity,
    private val loginManager: ILoginManager,
    private val snackbarHelperWrapper: SnackbarHelperWrapper,
    private val pageViewTracker: PageViewTracker
) : RxPresenter<DeleteOrDisableAccountPresenter.State, RxViewDelegate<DeleteOrDisableAccountPresenter.State, ViewDelegateEvent>>() {

    data class State(val username: String) : PresenterState, ViewDelegateState

    sealed class Action : PresenterAction {
        object LogoutAndExit : Action()
        data class ShowSnackbarError(val messageResId: Int) : Action()
    }

    protected var reason = ""

    /**
     * One-shot listener: each callback removes itself first, so a later login event cannot run the
     * account operation a second time.
     */
    protected val loginListener = object : ILoginManager.LoginListener {
            override fun onAccountLogin() {
                loginManager.deregisterLoginListener(this)
                deleteOrDisableAccount()
            }

            override fun onAccountLoginError() {
                loginManager.deregisterLoginListener(this)
            }
        }

    override fun onActive() {
        super.onActive()
        // Runs on every activation, so returning to the screen logs another page view.
        trackPageView(screenName)
    }

    override fun onDestroy() {
        // Covers the case where neither login callback fired, so the login manager keeps no
        // reference to this presenter after destroy.
        loginManager.deregisterLoginListener(loginListener)
        super.onDestroy()
    }

    fun observeStateMachineActions(stateMachine: StateMachine<State, StateUpdateEvent, Action>) {
        // switchMap pairs each action with the delegate from viewObserver. A newer action drops
        // the wait for an older one, so only the latest pending action reaches handleAction.
        stateMachine.observeActions()
            .switchMap { action ->
                viewObserver()
                    .flatMapMaybe { delegate -> delegate.toMaybe() }
                    .map { action to it }
            }
            .directSubscribe { (action, viewDelegate) ->
                handleAction(action, viewDelegate)
            }
    }

    private fun handleAction(
        action: Action,
        viewDelegate: RxViewDelegate<State, ViewDelegateEvent>
    ) {
        when (action) {
            Action.LogoutAndExit -> {
                // This result code goes back to the caller before the activity closes, so the
                // caller can react to the logout.
                fragmentActivity.setResult(40)
                fragmentActivity.finish()
            }

            is Action.ShowSnackbarError -> {
                snackbarHelperWrapper.createErrorSnackbar(
                    viewDelegate.contentView,
                    R.string.something_went_wrong
                )
            }
        }
    }

    private fun trackPageView(screenName: String) {
        pageViewTracker.pageView(screenName)
    }

    abstract fun deleteOrDisableAccount()

    protected abstract val screenName: String
}
