/*
 * Two view states for the chosen name: available, or unavailable with the string resource id of
 * the message to show.
 */
package tv.twitch.android.login.usernamereset.change

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

sealed class UsernameResetChangeNameState: PresenterState, ViewDelegateState {
    object UsernameAvailable: UsernameResetChangeNameState()
    data class UsernameUnavailable(val errorResId: Int): UsernameResetChangeNameState()
}
