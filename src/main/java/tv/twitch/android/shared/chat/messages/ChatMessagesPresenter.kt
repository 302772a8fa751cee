package tv.twitch.android.shared.chat.messages

import io.reactivex.Flowable
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.callouts.PrivateCalloutsMessageUpdateEvent
import tv.twitch.android.shared.chat.model.CalloutMessageUiModel
import tv.twitch.android.shared.chat.util.ChatItemClickEvent
import tv.twitch.android.shared.messageinput.pub.ChatSendAction

/**
 * Presenter for the chat message list
 */
interface ChatMessagesPresenter : LifecycleAware {
    /** sealed class for the events sent from the presenter */
    sealed class Event {
        /** Sent after a chat message has been sent */
        object ChatMessageSent : Event()

        /**
         *  Event sent with the users of the messages that are in view
         */
        data class ChatMessageUsersSeen(val users: List<ChatMessageUser>) : Event()

        /**
         * Called when the user clicks on a message so it can be processed by
         * the next layer
         */
        data class ChatMessageClickEventReceived(val event: ChatItemClickEvent) : Event()

        /**
         * Called when the user clicks on a user name in a message
         */
        data class ChatMessageUserNameClicked(
            val user: ChatMessageUser,
            val messageId: String?,
            val rawMessageString: String?
        ) : Event()
    }

    /**
     * Observer that is updated each time the presenter sends a new event to be
     * processed
     */
    val eventObserver: Flowable<Event>

    /** Binds the presenter view delegate */
    fun attach(viewDelegate: ChatMessagesViewDelegate)

    /**
     * Sets the channel whose chat is shown
     */
    fun setChannel(channelInfo: ChannelInfo)

    /**
     * Sends a message to chat, optionally with a send action
     */
    fun sendMessage(message: String, action: ChatSendAction? = null)

    /**
     * Sets whether the next message sent by the current user is ignored
     */
    fun setIgnoreNextSelfMessage(ignore: Boolean)

    /**
     * Shares a callout message in chat
     */
    fun shareCalloutInChat(calloutMessage: CalloutMessageUiModel)

    /**
     * Receive the callout message update event to update the model in the chat list
     */
    fun updateCalloutInChat(event: PrivateCalloutsMessageUpdateEvent)
}
