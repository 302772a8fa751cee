package tv.twitch.android.login.reactivation

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

sealed class AccountReactivationViewState : ViewDelegateState {
    /** The deactivated account's username, which the greeting names. */
    data class Loaded(val username: String) : AccountReactivationViewState()
}
