/*
 * Drives the delete-account screen by extending the shared delete-or-disable presenter with
 * deletion-specific behaviour. Pressing delete stores the typed reason, registers the login
 * listener and opens password confirmation. Tapping the privacy notice launches the browser.
 * deleteOrDisableAccount calls the deletion API with the user id and the stored reason. It turns
 * the result into state machine events, which lead either to logging out and exiting or to an
 * error snackbar.
 */
package tv.twitch.android.settings.deletedisableaccount

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.SnackbarHelperWrapper
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.login.components.api.DeleteAccountApi
import tv.twitch.android.shared.login.components.pub.ILoginManager
import tv.twitch.android.shared.login.components.pub.models.DeleteAccountResponse

class DeleteAccountPresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val accountManager: TwitchAccountManager,
    private val loginManager: ILoginManager,
    private val accountApi: DeleteAccountApi,
    private val browserRouter: BrowserRouter,
    private val settingsRouter: SettingsRouter,
    pageViewTracker: PageViewTracker,
    snackbarHelperWrapper: SnackbarHelperWrapper
) : DeleteOrDisableAccountPresenter(
    fragmentActivity,
    loginManager,
    snackbarHelperWrapper,
    pageViewTracker
) {

    override val screenName = "delete-account"

    /**
     * Starts from the signed-in username. A successful deletion becomes a logout-and-exit action
     * and an error becomes a generic snackbar; any other event leaves the state unchanged with no
     * action.
     */
    private val stateMachine = StateMachine(
        initialState = State(accountManager.username ?: ""),
        processor = { state: State, event: StateUpdateEvent ->
            when (event) {
                Event.DeleteSuccessful -> state + Action.LogoutAndExit
                Event.ErrorOccurred -> state + Action.ShowSnackbarError(R.string.something_went_wrong)
                else -> state.noAction()
            }
        }
    ).also {
        // Registration, action observation and render hookup run in this property's initializer,
        // so they happen once per presenter, at construction, before any view is attached.
        registerStateMachine(it)
        observeStateMachineActions(it)
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: RxViewDelegate<State, ViewDelegateEvent>) {
        super.attach(viewDelegate)
        // The subscription is tied to the view's attachment through DisposeOn.VIEW_DETACHED rather
        // than to the presenter's lifetime.
        viewDelegate.eventObserver().directSubscribe(DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is DeleteAccountViewDelegate.Event.DeleteAccountPressed -> {
                    // The reason is kept in the presenter so deleteOrDisableAccount can send it
                    // later. The login listener is registered before the password confirmation
                    // screen opens.
                    reason = event.reason
                    loginManager.registerLoginListener(loginListener)
                    settingsRouter.showPasswordConfirmation(fragmentActivity)
                }
                is DeleteAccountViewDelegate.Event.PrivacyNoticeClicked -> browserRouter.launchBrowserWithUrl(fragmentActivity, R.string.privacy_notice_url)
            }
        }
    }

    override fun deleteOrDisableAccount() {
        // The user id goes out as a string, along with the reason from the most recent delete
        // press. An Error response and a failed request both push ErrorOccurred, so the user sees
        // the same snackbar either way.
        accountApi.deleteUser(accountManager.userId.toString(), reason).asyncSubscribe({ deleteAccountResponse ->
          when (deleteAccountResponse) {
              is DeleteAccountResponse.Success -> stateMachine.pushEvent(Event.DeleteSuccessful)
              is DeleteAccountResponse.Error -> stateMachine.pushEvent(Event.ErrorOccurred)
          }
        }, { stateMachine.pushEvent(Event.ErrorOccurred) })
    }

    /**
     * Events pushed only from the deletion request's outcome, as opposed to the view's events.
     */
    sealed class Event : StateUpdateEvent {
        object DeleteSuccessful : Event()
        object ErrorOccurred : Event()
    }

    companion object
}
