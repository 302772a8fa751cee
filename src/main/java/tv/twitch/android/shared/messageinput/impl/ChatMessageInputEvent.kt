/*
 * Events the chat message input view emits: cancel the bits timer, or open chat settings.
 */
package tv.twitch.android.shared.messageinput.impl

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

sealed class ChatMessageInputEvent : ViewDelegateEvent {
	object CancelBitsTimerRequested : ChatMessageInputEvent()
	object OpenChatSettingsRequested : ChatMessageInputEvent()
}
