package tv.twitch.android.login.usernamereset.success

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

/**
 * Serves as both presenter state and view state; Initialized carries the new username.
 */
sealed class UsernameResetSuccessState : PresenterState, ViewDelegateState {
    data class Initialized(val username: String) : UsernameResetSuccessState()
}
