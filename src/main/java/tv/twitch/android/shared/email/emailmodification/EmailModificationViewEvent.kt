/*
 * The email change screen's view events: the input was tapped, its text changed, or submit was
 * pressed with the entered address.
 */
package tv.twitch.android.shared.email.emailmodification

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

sealed class EmailModificationViewEvent : ViewDelegateEvent {
    object InputClicked : EmailModificationViewEvent()

    data class TextChanged(val value: String) : EmailModificationViewEvent()

    data class SubmitButtonClicked(val email: String) : EmailModificationViewEvent()
}
