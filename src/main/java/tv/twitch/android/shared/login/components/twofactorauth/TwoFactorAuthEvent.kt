/*
 * Events the two-factor view emits for clicks, focus and text changes. Those that also carry
 * forTwitchGuard let a listener tell the Twitch Guard flow from the regular two-factor flow.
 */
package tv.twitch.android.shared.login.components.twofactorauth

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

sealed class TwoFactorAuthEvent : ViewDelegateEvent {
    data class RequestAuthenticationClicked(val forTwitchGuard: Boolean) : TwoFactorAuthEvent()
    data class SubmitClicked(val authyToken: String) : TwoFactorAuthEvent()
    data class InputChanged(val forTwitchGuard: Boolean, val authyToken: String) : TwoFactorAuthEvent()
    data class FocusChanged(val hasFocus: Boolean) : TwoFactorAuthEvent()
    data class NeedHelpClicked(val forTwitchGuard: Boolean) : TwoFactorAuthEvent()
}
