/*
 * Gives the disable-success screen one state, Initialized, which has no data and serves as both
 * presenter and view state.
 */
package tv.twitch.android.shared.login.components.twofactorauth.disable.success

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

sealed class DisableTwoFactorAuthSuccessState : PresenterState, ViewDelegateState {
    object Initialized : DisableTwoFactorAuthSuccessState()
}
