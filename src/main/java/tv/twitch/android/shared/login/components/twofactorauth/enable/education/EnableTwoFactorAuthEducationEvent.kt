/*
 * Lists the single event the enable-education view can send: the tap on its enable button.
 */
package tv.twitch.android.shared.login.components.twofactorauth.enable.education

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

sealed class EnableTwoFactorAuthEducationEvent : ViewDelegateEvent {
    object OnEnableTwoFactorAuthClicked : EnableTwoFactorAuthEducationEvent()
}
