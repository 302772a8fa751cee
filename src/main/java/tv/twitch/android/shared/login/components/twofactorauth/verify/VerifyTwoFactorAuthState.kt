package tv.twitch.android.shared.login.components.twofactorauth.verify

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

/**
 * FormComplete, with a code entered, is the only state that enables the next button.
 */
sealed class VerifyTwoFactorAuthState : PresenterState, ViewDelegateState {
    object FormIncomplete : VerifyTwoFactorAuthState()
    object FormComplete : VerifyTwoFactorAuthState()
}
