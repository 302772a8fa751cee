/*
 * Drives the disable-account screen. When the view reports the button press, it stores the typed
 * reason, registers a login listener and opens the password confirmation screen.
 * deleteOrDisableAccount then sends a disable request for the current user id with that reason and
 * turns the outcome into a state machine event. The state machine holds only the username. It maps
 * success to a logout-and-exit action and any failure to a generic error snackbar, and init
 * registers the observer that receives these actions. The contact-support event opens the support
 * page in a web view.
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
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.login.components.api.DeleteAccountApi
import tv.twitch.android.shared.login.components.pub.ILoginManager
import tv.twitch.android.shared.login.components.pub.models.DeleteAccountResponse

class DisableAccountPresenter @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val accountManager: TwitchAccountManager,
    private val loginManager: ILoginManager,
    private val accountApi: DeleteAccountApi,
    private val settingsRouter: SettingsRouter,
    private val webViewRouter: WebViewRouter,
    pageViewTracker: PageViewTracker,
    snackbarHelperWrapper: SnackbarHelperWrapper,
) : DeleteOrDisableAccountPresenter(
    fragmentActivity,
    loginManager,
    snackbarHelperWrapper,
    pageViewTracker
) {

    override val screenName: String = "disable-account"

    /**
     * State is built once from the account's username, or an empty string when none is set. The
     * processor never changes the state and only attaches actions, and any other event yields no
     * action.
     */
    private val stateMachine = StateMachine(State(accountManager.username ?: ""), processor = { state: State, event: StateUpdateEvent ->
        when (event) {
            is Event.DisableSuccessful -> state + Action.LogoutAndExit
            is Event.ErrorOccurred -> state + Action.ShowSnackbarError(R.string.something_went_wrong)
            else -> state.noAction()
        }
    })

    init {
        registerStateMachine(stateMachine)
        observeStateMachineActions(stateMachine)
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: RxViewDelegate<State, ViewDelegateEvent>) {
        super.attach(viewDelegate)

        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is DisableAccountViewDelegate.Event.DisableAccountPressed -> {
                    // The reason is kept in the inherited field so the later request in
                    // deleteOrDisableAccount sends what was typed at press time; pressing again
                    // overwrites it.
                    reason = event.reason
                    // The listener is registered before the confirmation screen opens, so it is
                    // already in place when that password step reports back.
                    loginManager.registerLoginListener(loginListener)
                    settingsRouter.showPasswordConfirmation(fragmentActivity)
                }

                is DisableAccountViewDelegate.Event.ShowContactSupport -> webViewRouter.showWebViewActivity(
                    fragmentActivity,
                    R.string.contact_support_url,
                    R.string.contact_support
                )
            }
        }
    }

    override fun deleteOrDisableAccount() {
        // An Error response and a failed call both end as ErrorOccurred, so the user sees the same
        // snackbar in either case.
        asyncSubscribe(accountApi.disableUser(accountManager.userId.toString(), reason), onSuccess = {
                when (it) {
                    is DeleteAccountResponse.Success -> stateMachine.pushEvent(Event.DisableSuccessful)
                    is DeleteAccountResponse.Error -> stateMachine.pushEvent(Event.ErrorOccurred)
                }
            },
            onError = {
                stateMachine.pushEvent(Event.ErrorOccurred)
            })
    }

    sealed class Event : StateUpdateEvent {
        object DisableSuccessful : Event()
        object ErrorOccurred : Event()
    }

    companion object
}
