/*
 * Implements IChatConnectionController with streams that complete at once without emitting
 * anything. Subscribers to connection state, received messages, notices or channel updates get
 * only an immediate completion, never an item or an error. The channelId argument is ignored, so
 * every channel looks the same.
 */
package tv.twitch.android.shared.creator.briefs.emote.picker.data.dagger.chatNoOp

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.models.chat.ChannelState
import tv.twitch.android.shared.chat.pub.IChatConnectionController
import tv.twitch.android.shared.chat.pub.events.ChatChannelUpdateEvents
import tv.twitch.android.shared.chat.pub.events.ChatNoticeEvent
import tv.twitch.android.shared.chat.pub.events.MessagesReceivedEvent

/**
 * Holds no state, so any two instances behave identically; the chat no-op module binds it as the
 * IChatConnectionController.
 */
class NoOpChatConnectionController @Inject constructor() : IChatConnectionController {
    override fun chatConnectionStateObserver(channelId: Int): Flowable<ChannelState> {
        return Flowable.empty()
    }

    override fun observeMessagesReceived(): Flowable<MessagesReceivedEvent> {
        return Flowable.empty()
    }

    override fun observeNoticeEvents(): Flowable<ChatNoticeEvent> {
        return Flowable.empty()
    }

    override fun observeChannelUpdates(): Flowable<ChatChannelUpdateEvents> {
        return Flowable.empty()
    }
}
