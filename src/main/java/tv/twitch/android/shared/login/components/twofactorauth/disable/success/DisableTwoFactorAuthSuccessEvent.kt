/*
 * Lists the single event the disable-success view can send: a tap on done, which carries no data.
 */
package tv.twitch.android.shared.login.components.twofactorauth.disable.success

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

sealed class DisableTwoFactorAuthSuccessEvent : ViewDelegateEvent {
    object OnDoneClicked : DisableTwoFactorAuthSuccessEvent()
}
