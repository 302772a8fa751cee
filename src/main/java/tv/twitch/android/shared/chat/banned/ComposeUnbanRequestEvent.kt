/*
 * Events the unban request view sends its presenter. Confirm carries the channel and request text,
 * Undo a prior request's details, and Cancel nothing.
 */
package tv.twitch.android.shared.chat.banned

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

sealed class ComposeUnbanRequestEvent : ViewDelegateEvent {
    data class Confirm(val channelId: String, val requestBody: String) : ComposeUnbanRequestEvent()
    data class Undo(
        private val channelId: String,
        private val requestId: String,
        private val previousRequestBody: String
    ) :
        ComposeUnbanRequestEvent()

    object Cancel : ComposeUnbanRequestEvent()
}
