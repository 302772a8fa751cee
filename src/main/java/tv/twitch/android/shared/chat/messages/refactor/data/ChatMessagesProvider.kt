/*
 * Builds the single stream of chat items a chat view consumes by merging many independent sources
 * into one Flowable of ChatMessage. Most sources depend on the broadcaster info from the
 * connection controller and on the latest LiveChatMessageData, which carries moderator status and
 * cheermote data used by the parser. Each source maps raw events into system messages, notices or
 * parsed chat lines through the shared parser, and drops events that produce no text by emitting
 * an empty Maybe. Received live messages and fetched chat history flow through one combined
 * branch.
 */
package tv.twitch.android.shared.chat.messages.refactor.data

import android.content.Context
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.models.chat.LiveChatPubSubEventProvider
import tv.twitch.android.shared.chat.KmpChatExperiment
import tv.twitch.android.shared.chat.events.ChannelSetEvent
import tv.twitch.android.shared.chat.events.ChatChannelPropertyEvents
import tv.twitch.android.shared.chat.live.LiveChatMessageHandler
import tv.twitch.android.shared.chat.messages.ChatHistoryMessagesFetcher
import tv.twitch.android.shared.chat.observables.ChatConnectionController
import tv.twitch.android.shared.chat.pub.events.ChatConnectionEvents
import tv.twitch.android.shared.chat.pub.events.LiveChatPubSubEvent
import tv.twitch.android.util.flow
import tv.twitch.android.util.toMaybe

/**
 * Holds no mutable state of its own; every call to messagesObserver builds fresh chains, so each
 * subscriber gets its own upstream subscriptions.
 */
class ChatMessagesProvider @Inject constructor(
    private val context: Context,
    private val chatConnectionController: ChatConnectionController,
    private val chatHistoryMessagesFetcher: ChatHistoryMessagesFetcher,
    private val chatMessageParser: ChatMessageV2Parser,
    private val chatNoticesProvider: ChatNoticesProvider,
    private val kmpChatExperiment: KmpChatExperiment,
    private val receivedChatMessagesProvider: ReceivedChatMessagesProvider,
    private val liveChatMessageDataProvider: LiveChatMessageDataProvider,
    private val liveChatMessageHandler: LiveChatMessageHandler,
    private val liveChatPubSubEventProvider: LiveChatPubSubEventProvider,
    private val modNoticesProvider: ModNoticesProvider
) {

    /**
     * Emissions from the sources interleave in arrival order, not list order, and an error from
     * any one source terminates the whole merged stream.
     */
    fun messagesObserver(): Flowable<ChatMessage> {
        return Flowable.merge(
            listOf(
                channelRestrictionMessagesObserver(),
                chatConnectionMessagesObserver(),
                chatNoticesProvider.noticesObserver(),
                extensionMessageObserver(),
                liveChatSystemMessagesObserver(),
                modNoticesProvider.userModerationNotificationsObserver(),
                modNoticesProvider.modNoticeObserver(),
                pubsubChatMessageObserver(),
                chatMessagesWithHistory()
            )
        )
    }

    private fun chatMessagesWithHistory(): Flowable<ChatMessage> {
        val chatMessagesWithHistory = receivedChatMessagesProvider.messagesObserver()
        // Only the first broadcaster event is used because of take(1), while every new
        // LiveChatMessageData emission re-pairs with it. switchMap then disposes the running
        // history fetch and starts another. If the data emits twice, history is fetched twice and
        // only the second fetch stays subscribed.
        val chatMessageHistory = Flowable.combineLatest(
            flow(chatConnectionController.observeBroadcasterInfo()).take(1),
            liveChatMessageDataProvider.dataObserver(),
            BiFunction<ChannelSetEvent, LiveChatMessageData, Pair<ChannelInfo, LiveChatMessageData>> { broadcasterInfo, liveChatMessageData ->
                Pair(
                    broadcasterInfo.channelInfo,
                    liveChatMessageData
                )
            }
        ).switchMap { (broadcasterInfo, liveChatMessageData) ->
            chatHistoryMessagesFetcher.observeChatHistory(broadcasterInfo.id)
                .map { it to liveChatMessageData }
        }
            .map { (event, liveChatMessageData) ->
                ChatMessage.ChatHistory(
                    event.messages.map { message ->
                        chatMessageParser.convertChatMessage(
                            event.channelId,
                            liveChatMessageData,
                            message.messageId,
                            message.messageInfo
                        )
                    }
                )
            }

        // History is merged with the live received messages
        return chatMessagesWithHistory.mergeWith(chatMessageHistory)
    }

    /**
     * Only shoutout events become CommunityShoutoutNotice items; every other pubsub event type is
     * dropped through an empty Maybe.
     */
    private fun pubsubChatMessageObserver(): Flowable<ChatMessage> {
        return liveChatPubSubEventProvider.observeLiveChatPubSubEvents()
            .flatMapMaybe { event ->
                when (event) {
                    is LiveChatPubSubEvent.Shoutout -> Maybe.just(
                        ChatMessage.CommunityShoutoutNotice(
                            event.liveChannelId,
                            event.targetDisplayName,
                            event.targetCreatorColorHex,
                            event.startedAtTimeSec
                        )
                    )
                    else -> Maybe.empty()
                }
            }
    }

    private fun extensionMessageObserver(): Flowable<ChatMessage> {
        // withLatestFrom silently drops extension messages that arrive before
        // liveChatMessageDataProvider has emitted once, and uses the cheermote helper from the
        // most recent data.
        return flow(chatConnectionController.observeChannelPropertyEvents())
            .ofType(ChatChannelPropertyEvents.ExtensionMessageReceivedEvent::class.java)
            .withLatestFrom(liveChatMessageDataProvider.dataObserver()) { extensionMessageEvent, data ->
                extensionMessageEvent to data
            }
            .map { (extensionMessageEvent, data) ->
                chatMessageParser.convertToExtensionMessage(
                    extensionMessageEvent.message,
                    extensionMessageEvent.channelId,
                    data.cheermotesHelper
                )
            }
    }

    private fun liveChatSystemMessagesObserver(): Flowable<ChatMessage> {
        return liveChatMessageHandler.observeMessagesSent()
            .flatMapMaybe { event ->
                val systemMessageText = event.getSystemMessageText()
                // Sent messages whose event yields no system text map to null, so toMaybe turns
                // them into an empty Maybe and nothing is emitted. These messages pass false as
                // the parser flag, unlike connection messages, which pass true.
                systemMessageText?.let {
                    chatMessageParser.convertToSystemMessage(it, false)
                }.toMaybe()
            }
    }

    private fun channelRestrictionMessagesObserver(): Flowable<ChatMessage> {
        // switchMap restarts restriction observation whenever broadcaster info emits, so
        // restrictions from a previously set channel stop arriving after a channel change.
        return flow(
            chatConnectionController.observeBroadcasterInfo()
                .switchMap { broadcasterInfo ->
                    chatConnectionController.observeChannelRestrictions(broadcasterInfo.channelInfo.id)
                }
        )
            .withLatestFrom(liveChatMessageDataProvider.dataObserver()) { chatRestrictionsEvent, liveChatMessageData ->
                chatRestrictionsEvent to liveChatMessageData
            }
            .flatMapMaybe { (chatRestrictionsEvent, liveChatMessageData) ->
                // Moderators get no restriction notices
                if (liveChatMessageData.isModerator) {
                    Maybe.empty()
                } else {
                    // Restriction events with no text for the current context produce no message.
                    val systemMessageText = chatRestrictionsEvent.getSystemMessageText(context)
                    systemMessageText?.let {
                        chatMessageParser.convertToSystemMessage(it, false)
                    }.toMaybe()
                }
            }
    }

    private fun chatConnectionMessagesObserver(): Flowable<ChatMessage> {
        // Each broadcaster emission replaces the connection-event subscription. The channelId
        // filter discards events for any other channel, and each kept event is paired with the
        // channel info so the connected text can show its display name.
        return chatConnectionController.observeBroadcasterInfo()
            .switchMap { channelInfo ->
                chatConnectionController.observeChatConnectionEvents()
                    .filter { it.channelId == channelInfo.channelInfo.id }
                    .map { channelInfo.channelInfo to it }
            }
            .flatMapMaybe<ChatMessage> { (channelInfo, connectionEvent) ->
                val systemMessageTypeId = when (connectionEvent) {
                    is ChatConnectionEvents.ChatConnectedEvent -> {
                        // Uses the same text as ChatAlreadyConnectedEvent, so a fresh connect and
                        // an already-open connection look identical in chat.
                        StringResource.fromStringId(
                            R.string.chat_connected_user,
                            channelInfo.internationalDisplayName(context)
                        )
                    }
                    is ChatConnectionEvents.ChatDisconnectedEvent -> {
                        StringResource.fromStringId(
                            R.string.chat_disconnected
                        )
                    }
                    is ChatConnectionEvents.ChatDisconnectedAfterAuthRefreshEvent -> {
                        StringResource.fromStringId(
                            R.string.chat_reconnecting
                        )
                    }
                    is ChatConnectionEvents.ChatConnectingEvent -> {
                        // The controller's connection history chooses the text. A channel
                        // connected earlier shows reconnecting, while a first attempt shows
                        // connecting.
                        val hasBeenConnectedBefore = chatConnectionController.hasBeenConnected(connectionEvent.channelId)
                        StringResource.fromStringId(
                            if (hasBeenConnectedBefore) {
                                R.string.chat_reconnecting
                            } else {
                                R.string.chat_connecting
                            }
                        )
                    }
                    is ChatConnectionEvents.ChatDisconnectingEvent -> {
                        // Disconnecting yields null, so it produces no chat line; only the later
                        // disconnected event is shown.
                        null
                    }
                    is ChatConnectionEvents.ChatAlreadyConnectedEvent -> {
                        StringResource.fromStringId(
                            R.string.chat_connected_user,
                            channelInfo.internationalDisplayName(context)
                        )
                    }
                }
                // A null resource becomes Maybe.empty, so flatMapMaybe emits nothing for it. The
                // when is exhaustive over the event types, so adding a new event subclass forces a
                // decision here.
                systemMessageTypeId?.let {
                    Maybe.just(chatMessageParser.convertToSystemMessage(it, true))
                } ?: Maybe.empty()
            }
            .toFlowable(BackpressureStrategy.BUFFER)
    }
}
