/*
 * Events that the phone-number screen pushes. Each one is also a state-update event, so a
 * presenter can feed it straight into its state handling.
 */
package tv.twitch.android.shared.login.components.twofactorauth.enable.main

import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

sealed class EnableTwoFactorAuthViewDelegateEvent : StateUpdateEvent, ViewDelegateEvent {
    object OnNextButtonClicked : EnableTwoFactorAuthViewDelegateEvent()
    /**
     * Carries the field's raw text, which may already contain the formatter's separators.
     */
    data class OnInputChanged(val input: CharSequence) : EnableTwoFactorAuthViewDelegateEvent()
    data class OnInputFocusChanged(val hasFocus: Boolean) : EnableTwoFactorAuthViewDelegateEvent()
    object OnChangeYourPasswordClicked : EnableTwoFactorAuthViewDelegateEvent()
}
