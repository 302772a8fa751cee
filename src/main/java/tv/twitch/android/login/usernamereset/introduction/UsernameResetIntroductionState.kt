package tv.twitch.android.login.usernamereset.introduction

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

/**
 * Serves as both presenter state and view state; Initialized carries the username to show.
 */
sealed class UsernameResetIntroductionState : PresenterState, ViewDelegateState {
    data class Initialized(val username: String) : UsernameResetIntroductionState()
}
