/*
 * Defines the view's input events: keyboard done, remove-number clicks and text changes, the last
 * carrying its String value.
 */
package tv.twitch.android.settings.phonenumber

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

sealed class PhoneSettingsViewEvent : ViewDelegateEvent {
    object KeyboardDonePressed : PhoneSettingsViewEvent()
    object RemovePhoneNumberClicked : PhoneSettingsViewEvent()
    data class TextChanged(val value: String) : PhoneSettingsViewEvent()
}
