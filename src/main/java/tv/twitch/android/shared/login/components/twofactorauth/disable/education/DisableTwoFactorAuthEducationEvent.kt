/*
 * The two actions on the screen explaining how to disable two-factor authentication: continue or
 * dismiss.
 */
package tv.twitch.android.shared.login.components.twofactorauth.disable.education

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

sealed class DisableTwoFactorAuthEducationEvent : ViewDelegateEvent {
    object OnDisableNextButtonClicked : DisableTwoFactorAuthEducationEvent()
    object OnDismissButtonClicked : DisableTwoFactorAuthEducationEvent()
}
