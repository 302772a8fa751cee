/*
 * Wraps a ChatNoticeEvent as the one chat debug event kind, usable as an IDebugEvent.
 */
package tv.twitch.android.shared.chat

import tv.twitch.android.models.debug.IDebugEvent
import tv.twitch.android.shared.chat.pub.events.ChatNoticeEvent

sealed class ChatDebugEvent : IDebugEvent {
    data class ChatNotice(val chatNoticeEvent: ChatNoticeEvent) : ChatDebugEvent()
}
