package tv.twitch.android.models.chat

import io.reactivex.Flowable

/**
 * The live chat's events that arrive outside the chat connection.
 */
interface LiveChatPubSubEventProvider {
    fun observeLiveChatPubSubEvents(): Flowable<ILiveChatPubSubEvent>
}
