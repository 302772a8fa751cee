/*
 * Turns each incoming ChatMessage into a recycler item and hands it to the injected ChatAdapter.
 * It also passes update and clear requests straight through to that adapter. addMessage picks a
 * builder by message subtype. Most branches have ChatMessageFactoryV2 build the item with the
 * shared context, while raid, deleted-message and private-callout items are constructed here
 * directly. Two event dispatchers are created once per binder and threaded into the items that
 * accept them, so clicks on those items surface through the two Flowable observers. Live, history
 * and Q&A messages share one builder that fixes the link options and turns on timestamps only for
 * history.
 */
package tv.twitch.android.shared.chat.messages.refactor

import android.content.ContextWrapper

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.dagger.scopes.FragmentScope

import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.webview.WebViewSource
import tv.twitch.android.shared.callouts.PrivateCalloutsMessageUpdateEvent
import tv.twitch.android.shared.chat.adapter.ChatAdapter
import tv.twitch.android.shared.chat.adapter.item.ChatMessageClickedEvents
import tv.twitch.android.shared.chat.chatsource.IClickableUsernameSpanListener
import tv.twitch.android.shared.chat.history.ChatHistoryDividerRecyclerItem
import tv.twitch.android.shared.chat.messagefactory.DeletedMessageModNoticeRecyclerItem
import tv.twitch.android.shared.chat.messagefactory.adapteritem.PrivateCalloutsMessageRecyclerItem
import tv.twitch.android.shared.chat.messagefactory.adapteritem.RaidMessageRecyclerItem
import tv.twitch.android.shared.chat.messages.refactor.data.ChatMessage
import tv.twitch.android.shared.chat.pub.messages.ui.ChatAdapterItem
import tv.twitch.android.shared.chat.util.ChatItemClickEvent

/**
 * Under Dagger's fragment scope, one instance, with its adapter and dispatchers, is shared within
 * one fragment component.
 */
@FragmentScope
class ChatMessagesAdapterBinder @Inject constructor(
    val adapter: ChatAdapter,
    private val chatMessageFactory: ChatMessageFactoryV2,
    private val context: ContextWrapper
) {

    /**
     * Passed to most factory calls and to private-callout items; extension username clicks also
     * push into it directly.
     */
    private val chatItemClickEventDispatcher = EventDispatcher<ChatItemClickEvent>()
    /**
     * Only items from createChatAdapterItem and paid messages get this dispatcher, so only clicks
     * on those can appear on chatMessageClicksObserver.
     */
    private val chatMessageClickEventDispatcher = EventDispatcher<ChatMessageClickedEvents>()

    /**
     * Subscribers see click events from every item built with chatItemClickEventDispatcher,
     * whatever its message type.
     */
    fun chatItemClickEventObserver(): Flowable<ChatItemClickEvent> = chatItemClickEventDispatcher.eventObserver()
    fun chatMessageClicksObserver(): Flowable<ChatMessageClickedEvents> = chatMessageClickEventDispatcher.eventObserver()

    fun addMessage(message: ChatMessage) {
        // Both deleted-message notices share one builder; the viewer variant passes null for both
        // names, so its item carries only the message text.
        when (message) {
            is ChatMessage.ChatHistory -> addChatHistoryMessages(message)
            is ChatMessage.SystemMessage -> addSystemMessage(message)
            is ChatMessage.LiveChatMessage -> addChatMessage(message)
            is ChatMessage.PaidChatMessage -> addPaidChatMessage(message)
            is ChatMessage.QnaSubmissionChatMessage -> addQnaSubmissionChatMessage(message)
            is ChatMessage.AutomaticChannelPointsMessageRewardRedemptionNotice -> addChannelPointsAutomaticRewardRedemptionNotice(message)
            is ChatMessage.CustomChannelPointsMessageRewardRedemptionNotice -> addChannelPointsCustomRewardRedemptionNotice(message)
            is ChatMessage.ChannelPointsRewardRedemptionNotice -> addNoInputRewardRedemptionNotice(message)
            is ChatMessage.ModNotice.MessageDeletedModNotice -> addDeletedMessageNotice(
                moderatorUserName = message.moderatorUserName,
                senderUserName = message.senderUserName,
                messageText = message.messageText
            )
            is ChatMessage.ModNotice.MessageDeletedViewerNotice -> addDeletedMessageNotice(
                moderatorUserName = null,
                senderUserName = null,
                messageText = message.messageText
            )
            is ChatMessage.ModNotice.AutomodNotice -> addAutomodNotice(message)
            is ChatMessage.CommunityShoutoutNotice -> addShoutoutNotice(message)
            is ChatMessage.ExtensionMessage -> addExtensionChatMessage(message)
            is ChatMessage.PrivateCalloutNotice -> addPrivateCalloutNotice(message)
            is ChatMessage.RaidNotice -> addRaidNotice(message)
            is ChatMessage.SubscriptionNotice -> addSubscriptionNotice(message)
            is ChatMessage.ViewerMilestoneNotice -> addViewerMilestoneNotice(message)
        }
    }

    fun revealCensoredMessage(messageId: String) {
        adapter.revealCensoredMessage(messageId)
    }

    fun setModAccess(needsModAccess: Boolean) {
        adapter.setModAccess(needsModAccess)
    }

    /**
     * Routes to the adapter's updateDeletedMessage, so this path is tied to the deleted-message
     * update rather than to a general edit.
     */
    fun updateMessage(messageId: String, newMessage: CharSequence) {
        adapter.updateDeletedMessage(messageId, newMessage)
    }

    fun updatePrivateCalloutMessage(messageUpdateEvent: PrivateCalloutsMessageUpdateEvent) {
        adapter.updatePrivateCalloutMessage(messageUpdateEvent)
    }

    fun clearMessage(messageId: String) {
        adapter.clearMessage(messageId)
    }

    /**
     * When the caller gives no count, -1 is sent to the adapter unchanged.
     */
    fun clearMessagesFromUser(userId: Int, numberOfMessages: Int = -1) {
        adapter.clearMessagesFromUser(userId, numberOfMessages)
    }

    fun clearMessages() {
        adapter.clearMessages()
    }

    /**
     * Every history entry is built with isHistory = true, so it shows its time. For example, three
     * entries become three items in one addMessagesToTop call, followed by one divider added
     * through addMessage.
     */
    private fun addChatHistoryMessages(history: ChatMessage.ChatHistory) {
        val chatHistoryItemList= history.history.map {
            createChatAdapterItem(it, isHistory = true)
        }
        adapter.addMessagesToTop(chatHistoryItemList)
        // map keeps the list size, so checking the source list equals checking the built items. An
        // empty history still calls addMessagesToTop with an empty list but adds no divider.
        if (history.history.isNotEmpty()) {
            adapter.addMessage(ChatHistoryDividerRecyclerItem())
        }
    }

    private fun addChatMessage(message: ChatMessage.LiveChatMessage) {
        adapter.addMessage(createChatAdapterItem(message))
    }

    private fun addQnaSubmissionChatMessage(message: ChatMessage.QnaSubmissionChatMessage) {
        adapter.addMessage(createChatAdapterItem(message.message, message.chatMessageHeader))
    }

    /**
     * The shared builder for live, history and Q&A messages. Highlighting is always on and links
     * are always clickable with WebViewSource.Chat, with no click listener or dismiss URL. The Q&A
     * header goes in as stringResource and is null for plain live messages. Timestamps follow
     * isHistory, so live messages never show them.
     */
    private fun createChatAdapterItem(
        message: ChatMessage.LiveChatMessage,
        qnaHeaderMessageEntry: StringResource? = null,
        isHistory: Boolean = false
    ): ChatAdapterItem = chatMessageFactory.createChatMessageItem(
        context = context,
        stringResource = qnaHeaderMessageEntry,
        chatMessage = message,
        shouldHighlight = true,
        options = ChatMessageUrlOptions(
            hasClickableLinks = true,
            webViewSource = WebViewSource.Chat,
            urlClickListener = null,
            dismissUrl = null
        ),
        shouldShowTime = isHistory,
        chatItemClickEventDispatcher = chatItemClickEventDispatcher,
        chatMessageClickedEventDispatcher = chatMessageClickEventDispatcher
    )

    private fun addSystemMessage(message: ChatMessage.SystemMessage) {
        val item = chatMessageFactory.createSystemMessageItem(context, message)
        // The message's own flag picks the path: true swaps out the adapter's last system message,
        // false appends a new one.
        if (message.replaceLastSystemMessage) {
            adapter.replaceLastSystemMessage(item)
        } else {
            adapter.addMessage(item)
        }
    }

    /**
     * Unlike the notice builders, paid messages receive both dispatchers, so they can emit item
     * clicks and message clicks.
     */
    private fun addPaidChatMessage(message: ChatMessage.PaidChatMessage) {
        adapter.addMessage(chatMessageFactory.createPaidPinnedChatMessageItem(
            context,
            message,
            chatItemClickEventDispatcher,
            chatMessageClickEventDispatcher
        ))
    }

    private fun addChannelPointsAutomaticRewardRedemptionNotice(notice: ChatMessage.AutomaticChannelPointsMessageRewardRedemptionNotice) {
        val item = chatMessageFactory.createAutomaticRewardRedemptionNotice(context, notice, chatItemClickEventDispatcher)
        adapter.addMessage(item)
    }

    private fun addChannelPointsCustomRewardRedemptionNotice(notice: ChatMessage.CustomChannelPointsMessageRewardRedemptionNotice) {
        val item = chatMessageFactory.createCustomRewardRedemptionNotice(context, notice, chatItemClickEventDispatcher)
        adapter.addMessage(item)
    }

    /**
     * The username listener ignores every click argument it gets. It always pushes
     * ShowExtensionDetailsRequested with the extensionModel captured from this message, so a
     * username tap opens extension details instead of a user view.
     */
    private fun addExtensionChatMessage(message: ChatMessage.ExtensionMessage) {
        val item = chatMessageFactory.createExtensionGeneratedMessageItem(
            context = context,
            extensionMessage = message,
            usernameClickListener = object : IClickableUsernameSpanListener {
                override fun onClick(
                    messageDisplayOffset: Int?,
                    userId: String?,
                    displayName: String?,
                    fullSenderDisplayText: String?,
                    sourceText: String?
                ) {
                    chatItemClickEventDispatcher.pushEvent(ChatItemClickEvent.ShowExtensionDetailsRequested(message.extensionModel))
                }
            }
        )
        adapter.addMessage(item)
    }

    /**
     * Automod notices reuse the system-message builder with their wrapped message. They are always
     * appended and never replace the last system message, even if that wrapped message sets the
     * flag.
     */
    private fun addAutomodNotice(notice: ChatMessage.ModNotice.AutomodNotice) {
        val item = chatMessageFactory.createSystemMessageItem(context, notice.message)
        adapter.addMessage(item)
    }

    /**
     * Built here without the factory or any dispatcher. A null raiding display name becomes an
     * empty string, while the image URL, viewer count and color are passed as given.
     */
    private fun addRaidNotice(notice: ChatMessage.RaidNotice) {
        adapter.addMessage(RaidMessageRecyclerItem(
            raidingUserDisplayName = notice.raidingUser.displayName ?: "",
            userLogoUrl = notice.profileImageUrl,
            viewerCount = notice.viewerCount,
            channelCreatorColor = notice.creatorColor
        ))
    }

    private fun addShoutoutNotice(notice: ChatMessage.CommunityShoutoutNotice) {
        val item = chatMessageFactory.createShoutoutNoticeItem(context, notice)
        adapter.addMessage(item)
    }

    /**
     * The only factory call here that gets neither context nor a dispatcher.
     */
    private fun addNoInputRewardRedemptionNotice(notice: ChatMessage.ChannelPointsRewardRedemptionNotice) {
        val item = chatMessageFactory.createNoInputRewardRedeemedNotice(notice)
        adapter.addMessage(item)
    }

    /**
     * The factory may return null; in that case the notice is dropped and the adapter is not
     * touched.
     */
    private fun addSubscriptionNotice(notice: ChatMessage.SubscriptionNotice) {
        val item =
            chatMessageFactory.createSubscriptionNotice(context, notice, chatItemClickEventDispatcher)
        item?.let { adapter.addMessage(it) }
    }

    private fun addViewerMilestoneNotice(notice: ChatMessage.ViewerMilestoneNotice) {
        adapter.addMessage(
            chatMessageFactory.createViewerMilestoneNoticeItem(
                context = context,
                notice = notice,
                chatItemClickEventDispatcher = chatItemClickEventDispatcher
            )
        )
    }

    /**
     * A null messageText becomes an empty string through orEmpty, while null names reach the item
     * unchanged.
     */
    private fun addDeletedMessageNotice(moderatorUserName: String?, senderUserName: String?, messageText: String?) {
        adapter.addMessage(
            DeletedMessageModNoticeRecyclerItem(moderatorUserName, senderUserName, messageText.orEmpty())
        )
    }

    /**
     * Built directly with the context and the item-click dispatcher, so its clicks surface on
     * chatItemClickEventObserver.
     */
    private fun addPrivateCalloutNotice(notice: ChatMessage.PrivateCalloutNotice) {
        adapter.addMessage(PrivateCalloutsMessageRecyclerItem(
            context = context,
            model = notice.model,
            clickEventDispatcher = chatItemClickEventDispatcher
        ))
    }
}
