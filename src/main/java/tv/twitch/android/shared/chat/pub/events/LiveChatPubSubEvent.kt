/*
 * Sealed live chat pub-sub events; Shoutout holds the target's name, an optional colour hex and a
 * start time in seconds.
 */
package tv.twitch.android.shared.chat.pub.events

import tv.twitch.android.models.chat.ILiveChatPubSubEvent

sealed class LiveChatPubSubEvent : ILiveChatPubSubEvent {
    data class Shoutout(
        val targetCreatorColorHex: String?,
        val targetDisplayName: String,
        val liveChannelId: Int,
        val startedAtTimeSec: Long
    ) : LiveChatPubSubEvent()
}
