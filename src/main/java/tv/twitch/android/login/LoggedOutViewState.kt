/*
 * Fixed set of states the logged-out view can render: initialized, loading and loaded.
 */
package tv.twitch.android.login

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

sealed class LoggedOutViewState : ViewDelegateState {

    object Initialized : LoggedOutViewState()
    object Loading : LoggedOutViewState()
    object Loaded : LoggedOutViewState()
}
