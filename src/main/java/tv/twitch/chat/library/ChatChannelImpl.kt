/*
 * Tracks one chat channel for a logged-in user. connect and disconnect send IRC JOIN and PART
 * frames over the shared web socket. update folds incoming channel events and badge tags into a
 * mutable properties snapshot. A restrictions change recomputes the local user's restriction
 * reason and, only when that reason differs, publishes a ChannelInfoChanged event through a shared
 * flow that observers collect. reset rebuilds the snapshot from the user and channel name without
 * leaving the channel.
 */
package tv.twitch.chat.library

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import tv.twitch.chat.library.debug.Logger
import tv.twitch.chat.library.irc.IrcSendMessage
import tv.twitch.chat.library.model.ChatChannelInfo
import tv.twitch.chat.library.model.ChatChannelProperties
import tv.twitch.chat.library.model.ChatChannelRestrictions
import tv.twitch.chat.library.model.ChatRestrictionReason
import tv.twitch.chat.library.model.ChatUserInfo
import tv.twitch.chat.library.websocket.IrcWebSocket

internal class ChatChannelImpl(
    override val channelId: Int,
    override val channelName: String,
    private val user: LoggedInUser,
    private val logger: Logger,
    private val webSocket: IrcWebSocket,
    private val coroutineScope: CoroutineScope
) : ChatChannel {

    /**
     * Replaced as a whole only by reset. update mutates this object's fields in place, so anyone
     * holding the reference sees later changes.
     */
    override var chatChannelProperties = defaultChatProperties()
        private set

    /**
     * Builds a fresh snapshot with only the user's names and the channel name set; every other
     * field keeps the model's default values.
     */
    private fun defaultChatProperties(): ChatChannelProperties {
        return ChatChannelProperties(
            userInfo = ChatUserInfo(
                userName = user.username,
                displayName = user.displayName
            ),
            channelInfo = ChatChannelInfo(
                name = channelName
            )
        )
    }

    override fun connect() {
        joinChannel(user.username, channelName)
    }

    override fun disconnect() {
        partChannel(user.username, channelName)
    }

    private fun joinChannel(
        username: String,
        channelName: String
    ) {
        logger.d("JOIN: @$username #$channelName")
        val sendMessage = IrcSendMessage.Join(username, channelName)
        webSocket.send(sendMessage)
    }

    private fun partChannel(
        username: String,
        channelName: String
    ) {
        logger.d("PART: @$username #$channelName")
        val sendMessage = IrcSendMessage.Part(username, channelName)
        webSocket.send(sendMessage)
    }

    /**
     * No replay or buffer is configured, so an event emitted while nobody collects is dropped, and
     * observers that start late never see earlier events.
     */
    private val eventDispatcher = MutableSharedFlow<ChatChannel.UpdateEvent>()
    override fun observeUpdateEvents(): Flow<ChatChannel.UpdateEvent> = eventDispatcher.asSharedFlow()

    /**
     * Only a restrictions change can push an event; a local user change just swaps userInfo, which
     * the next restriction recomputation reads. Badge tags are stored only when they are non-empty
     * and belong to the logged-in user's own username.
     */
    override fun update(chatEvent: ChannelEvent, info: BadgesTagInfo?) {
        when (chatEvent) {
            is ChannelEvent.ChatChannelRestrictionsChanged -> {
                chatChannelProperties.restrictions = chatEvent.restrictions
                updateChannelInfoForNewRestrictions(chatEvent.restrictions)
            }
            is ChannelEvent.ChatChannelLocalUserChanged -> {
                chatChannelProperties.userInfo = chatEvent.userInfo
            }
            else -> Unit
        }
        if (info != null) {
            if (info.rawMessageTag.isNotEmpty() && info.userName == user.username) {
                chatChannelProperties.userBadges = info.rawMessageTag
            }
        }
    }

    /**
     * Subscribers-only blocks the user unless they are a subscriber or privileged: for example,
     * subscribersOnly true with subscriber false and a non-privileged mode gives true. Slow mode
     * and timeout are carried over from the previous reason, or false when there is none. A user
     * id of 0 marks the user anonymous.
     */
    private fun updateChannelInfoForNewRestrictions(restrictions: ChatChannelRestrictions) {
        val isPrivileged = chatChannelProperties.userInfo.userMode.isPrivileged
        val newRestrictionReason = ChatRestrictionReason(
            anonymous = user.userId == 0,
            subscribersOnly = restrictions.subscribersOnly &&
                !chatChannelProperties.userInfo.userMode.subscriber &&
                !isPrivileged,
            slowMode = chatChannelProperties.channelInfo.localUserRestriction?.slowMode ?: false,
            timeout = chatChannelProperties.channelInfo.localUserRestriction?.timeout ?: false
        )

        // Comparing against the stored reason stops repeated identical restriction events from
        // emitting duplicate updates; the first recomputation always differs when no reason was
        // stored yet.
        if (newRestrictionReason != chatChannelProperties.channelInfo.localUserRestriction) {
            chatChannelProperties.channelInfo = chatChannelProperties.channelInfo.copy(
                localUserRestriction = newRestrictionReason
            )
            pushUpdateEvent(ChatChannel.UpdateEvent.ChannelInfoChanged(user.userId, channelId, chatChannelProperties.channelInfo))
        }
    }

    private fun pushUpdateEvent(event: ChatChannel.UpdateEvent) {
        // Emission runs in a launched coroutine so update never suspends, even though emit may
        // wait until collectors take the event.
        coroutineScope.launch {
            eventDispatcher.emit(event)
        }
    }

    /**
     * Restores the defaults only; no PART frame is sent, so leaving the channel is a separate
     * disconnect call.
     */
    override fun reset() {
        chatChannelProperties = defaultChatProperties()
    }
}
