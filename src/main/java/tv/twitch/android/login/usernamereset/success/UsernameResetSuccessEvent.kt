/*
 * The success screen's only event: a tap on its login button.
 */
package tv.twitch.android.login.usernamereset.success

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

sealed class UsernameResetSuccessEvent : ViewDelegateEvent {
    object OnLoginButtonClicked : UsernameResetSuccessEvent()
}
