/*
 * The only state of the two-factor education screen, usable by both its presenter and view
 * delegate.
 */
package tv.twitch.android.shared.login.components.twofactorauth.enable.education

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

sealed class EnableTwoFactorAuthEducationState : PresenterState, ViewDelegateState {
    /**
     * Carries no data.
     */
    object Initialized : EnableTwoFactorAuthEducationState()
}
