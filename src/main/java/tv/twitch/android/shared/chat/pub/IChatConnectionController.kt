package tv.twitch.android.shared.chat.pub

import io.reactivex.Flowable
import io.reactivex.Observable
import tv.twitch.android.models.chat.ChannelState
import tv.twitch.android.shared.chat.pub.events.ChatChannelUpdateEvents
import tv.twitch.android.shared.chat.pub.events.ChatConnectionEvents
import tv.twitch.android.shared.chat.pub.events.ChatNoticeEvent
import tv.twitch.android.shared.chat.pub.events.MessagesReceivedEvent

/**
 * The chat connection as other parts see it: a channel's connection state, and the messages,
 * notices and updates of the active channel.
 */
interface IChatConnectionController {
    fun chatConnectionStateObserver(channelId: Int): Flowable<ChannelState>
    fun observeMessagesReceived(): Flowable<MessagesReceivedEvent>
    fun observeNoticeEvents(): Flowable<ChatNoticeEvent>
    fun observeChannelUpdates(): Flowable<ChatChannelUpdateEvents>

    /**
     * The channel's current state: the first one its state stream gives, Disconnected when it
     * gives none.
     */
    fun getChannelState(channelId: Int): ChannelState =
        chatConnectionStateObserver(channelId).blockingFirst(ChannelState.Disconnected)

    fun observeChatConnectionEvents(): Observable<ChatConnectionEvents> = Observable.empty()
}
