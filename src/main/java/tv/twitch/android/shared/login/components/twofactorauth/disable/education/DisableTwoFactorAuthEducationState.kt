/*
 * Gives the disable-education screen one state, Initialized, which has no data and serves as both
 * presenter state and view state.
 */
package tv.twitch.android.shared.login.components.twofactorauth.disable.education

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

sealed class DisableTwoFactorAuthEducationState : PresenterState, ViewDelegateState {
    object Initialized : DisableTwoFactorAuthEducationState()
}
