/*
 * Form states. FormIncomplete disables the next button. FormCompleted enables it, and a non-null
 * initialInput is also written into the field.
 */
package tv.twitch.android.shared.login.components.twofactorauth.enable.main

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

sealed class EnableTwoFactorAuthViewDelegateState : PresenterState, ViewDelegateState {
    object FormIncomplete : EnableTwoFactorAuthViewDelegateState()
    data class FormCompleted(val initialInput: String? = null) : EnableTwoFactorAuthViewDelegateState()
}
