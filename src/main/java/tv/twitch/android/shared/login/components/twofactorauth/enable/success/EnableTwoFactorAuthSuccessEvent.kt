/*
 * User actions on the success screen: tapping the done button and tapping the Authy link in the
 * body text.
 */
package tv.twitch.android.shared.login.components.twofactorauth.enable.success

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

sealed class EnableTwoFactorAuthSuccessEvent : ViewDelegateEvent {
    object OnDoneClicked : EnableTwoFactorAuthSuccessEvent()
    object OnAuthyClicked : EnableTwoFactorAuthSuccessEvent()
}
