/*
 * Events the change-name view emits: text edits, submit taps, and link taps that carry a string
 * resource id naming the URL.
 */
package tv.twitch.android.login.usernamereset.change

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

sealed class UsernameResetChangeNameEvent: ViewDelegateEvent {
    data class OnInputChanged(val input: CharSequence): UsernameResetChangeNameEvent()
    object OnSubmitButtonClicked: UsernameResetChangeNameEvent()
    data class OnWebLinkClicked(val urlStringResId: Int): UsernameResetChangeNameEvent()
}
