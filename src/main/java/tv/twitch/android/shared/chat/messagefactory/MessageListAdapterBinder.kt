/*
 * Turns incoming chat data (live messages, raids, callouts, system text, subscription, cheering,
 * gift, donation, shoutout, extension, reward and milestone notices) into adapter items through
 * ChatMessageFactory and pushes them into the shared ChatAdapter. The main path is addMessages,
 * which filters a batch, picks a factory method per message, builds every item before touching the
 * adapter, then inserts them together and reports them to the listener. Name colours come from
 * getNameColor, either computed now or deferred through a resolver that takes a Context. Items
 * receive one of two EventDispatchers, and their clicks come back out through
 * observeChatItemClickEvents and chatMessageClicksObserver. Some methods lock the binder through
 * @Synchronized, others lock the adapter, and some take no lock.
 */
package tv.twitch.android.shared.chat.messagefactory

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.communitypoints.CommunityPointsRewardType
import tv.twitch.android.models.communitypoints.Redemption
import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.models.webview.WebViewSource
import tv.twitch.android.shared.blocking.BlockedUsersManager
import tv.twitch.android.shared.callouts.PrivateCalloutsMessageUpdateEvent
import tv.twitch.android.shared.chat.ChatMessageDelegate
import tv.twitch.android.shared.chat.adapter.ChatAdapter
import tv.twitch.android.shared.chat.adapter.item.ChatMessageClickedEvents
import tv.twitch.android.shared.chat.chatsource.IClickableUsernameSpanListener
import tv.twitch.android.shared.chat.chatsource.IMessageListAdapterBinderListener
import tv.twitch.android.shared.chat.history.ChatHistoryDividerRecyclerItem
import tv.twitch.android.shared.chat.messagefactory.adapteritem.PrivateCalloutsMessageRecyclerItem
import tv.twitch.android.shared.chat.messagefactory.adapteritem.RaidMessageRecyclerItem
import tv.twitch.android.shared.chat.model.CalloutMessageUiModel
import tv.twitch.android.shared.chat.parser.ExtensionMessageKt
import tv.twitch.android.shared.chat.pub.events.LiveChatPubSubEvent
import tv.twitch.android.shared.chat.pub.messages.ui.ChatAdapterItem
import tv.twitch.android.shared.chat.pub.model.CharityDonationNotice
import tv.twitch.android.shared.chat.pub.model.ChatRewardGiftNotice
import tv.twitch.android.shared.chat.pub.model.CheeringExplicitPurchaseNotice
import tv.twitch.android.shared.chat.pub.model.ViewerMilestoneNotice
import tv.twitch.android.shared.chat.settings.data.readablecolors.ReadableColors
import tv.twitch.android.shared.chat.util.ChatItemClickEvent
import tv.twitch.android.shared.cheering.experiments.PogcheerExperiment
import tv.twitch.android.shared.community.points.data.CommunityPointsDataProvider
import tv.twitch.android.shared.preferences.chatfilters.ChatFiltersSettings
import tv.twitch.android.shared.qna.pub.models.QnaSessionState
import tv.twitch.android.util.Logger
import tv.twitch.chat.library.model.ChatLiveMessage
import tv.twitch.chat.library.model.ChatSubscriptionNotice

/**
 * The injected Boolean only decides whether a "qna-message" gets a header string in addMessages;
 * every other dependency is used per call.
 */
class MessageListAdapterBinder @Inject constructor(
    private val context: Context,
    val adapter: ChatAdapter,
    private val messageFactory: ChatMessageFactory,
    private val communityPointsDataProvider: CommunityPointsDataProvider,
    private val readableColors: ReadableColors,
    private val blockedUsersManager: BlockedUsersManager,
    private val pogCheerExperiment: PogcheerExperiment,
    @Named("isQnaChatMessagesRenderingEnabled") private val isQnaChatMessagesRenderingEnabled: Boolean
) {
    companion object {
        /**
         * backgroundColor stays null for reward types that have no special background, and that
         * null is passed on to the factory unchanged.
         */
        private data class AutomaticRewardMessageInfo(
            val titleResId: Int,
            val type: CommunityPointsRewardType,
            @ColorRes val backgroundColor: Int? = null
        )

        @ColorInt
        private val DEFAULT_COLOR = Color.argb(0xFF, 192, 192, 192)

        /**
         * Keys are compared with messageInfo.messageType in addMessages; a message whose type is a
         * key is drawn as an automatic reward redemption rather than a plain chat message.
         */
        private val MessageTypeToAutomaticRewardMessageInfoMap = mapOf(
            "highlighted-message" to AutomaticRewardMessageInfo(
                R.string.reward_highlight_message,
                CommunityPointsRewardType.SEND_HIGHLIGHTED_MESSAGE,
                ResourcesR.color.highlight_message_color
            ),
            "skip-subs-mode-message" to AutomaticRewardMessageInfo(
                R.string.reward_sub_only_message,
                CommunityPointsRewardType.SINGLE_MESSAGE_BYPASS_SUB_MODE
            )
        )
    }

    /**
     * Read when items are built (showHeader and hasModAccess in addMessages), so a change applies
     * to items created afterwards.
     */
    var hasModAccess = false
        set(hasModAccess) {
            field = hasModAccess
            // The backing field is set first so that the binder and the adapter agree on the value
            // before any later item creation reads it.
            adapter.setModAccess(hasModAccess)
        }

    /**
     * When null, addMessages skips the channel check and still inserts items, but nobody receives
     * onChatMessagesSent.
     */
    private var mListener: IMessageListAdapterBinderListener? = null
    /**
     * Handed to almost every item the factory builds; its events surface through
     * observeChatItemClickEvents.
     */
    private val chatItemClickEventDispatcher = EventDispatcher<ChatItemClickEvent>()
    /**
     * Given only to paid pinned items and regular chat items; its events surface through
     * chatMessageClicksObserver.
     */
    private val chatMessageClickSubject = EventDispatcher<ChatMessageClickedEvents>()

    fun setListener(listener: IMessageListAdapterBinderListener) {
        mListener = listener
    }

    /**
     * Chat message click observer
     * @return Flowable of chat message click events
     */
    fun chatMessageClicksObserver(): Flowable<ChatMessageClickedEvents> {
        return chatMessageClickSubject.eventObserver()
    }

    @Synchronized
    fun addRaidMessage(
        raidingUserDisplayName: String,
        logoImageUrl: String,
        viewerCount: Int,
        extraCount: Int?
    ) {
        adapter.addMessage(
            RaidMessageRecyclerItem(raidingUserDisplayName, logoImageUrl, viewerCount, extraCount)
        )
    }

    /**
     * Inserted without any lock; the item gets the shared click dispatcher so that its clicks
     * reach observeChatItemClickEvents.
     */
    fun addPrivateCalloutMessage(calloutUiModel: CalloutMessageUiModel) {
        adapter.addMessage(
            PrivateCalloutsMessageRecyclerItem(
                context = context,
                model = calloutUiModel,
                clickEventDispatcher = chatItemClickEventDispatcher
            )
        )
    }

    fun updatePrivateCalloutMessage(messageUpdateEvent: PrivateCalloutsMessageUpdateEvent) {
        adapter.updatePrivateCalloutMessage(messageUpdateEvent)
    }

    /**
     * System message
     * @param text
     * @param replaceLast replace the last system message instead of adding a new one
     */
    fun addSystemMessage(
        text: String,
        replaceLast: Boolean = false,
        extraText: String? = null
    ) {
        // The item is built outside the lock, so only the adapter mutation is serialised.
        val item = messageFactory.createSystemMessageItem(text, extraText)

        // Locking the adapter keeps the choice between replacing and adding atomic with respect to
        // other adapter-locked inserts.
        synchronized(adapter) {
            if (replaceLast) {
                // The adapter decides which existing system message counts as the last one.
                adapter.replaceLastSystemMessage(item)
            } else {
                adapter.addMessage(item)
            }
        }
    }

    /**
     * Add deleted message notice to mod view
     * @param moderatorName name of moderator
     * @param username name of user who posted the deleted message
     */
    fun addDeletedMessageModNotice(moderatorName: String?, username: String?, messageText: String) {
        synchronized(adapter) {
            // Both names may be null; they are passed on without defaults.
            adapter.addMessage(DeletedMessageModNoticeRecyclerItem(moderatorName, username,
                    messageText))
        }
    }

    /**
     * Add multiple chat messages to adapter, checks if channel is still in view
     * @param channelId
     * @param messageList
     * @param listener
     */
    fun addMessages(
        channelId: Int,
        messageList: List<ChatLiveMessage>,
        listener: IClickableUsernameSpanListener?,
        hideSystemMessages: Boolean,
        chatFiltersSettings: ChatFiltersSettings,
        isHighlighted: Boolean,
        readableChatColorsEnabled: Boolean,
        followerEmotes: Set<EmoteModel.WithOwner>,
        qnaSessionState: QnaSessionState,
        addToTop: Boolean
    ) {
        // All items are built inside this try before any adapter change, so a failure on any
        // message drops the whole batch and leaves the adapter untouched.
        val result = try {
            // Pre-sized to the input size; after filtering both lists may be shorter, but they
            // stay the same length and index-aligned.
            val addedMessages = ArrayList<ChatLiveMessage>(messageList.size)
            val chatItems = ArrayList<ChatAdapterItem>(messageList.size)
            // One-shot flag: with hideSystemMessages true and messages [system A, system B, user
            // C], only A is skipped, while B and C are built.
            var firstSystemMessage = hideSystemMessages

            for (message in messageList) {
                // Blocked users are dropped before the system check, so a blocked system message
                // does not use up the one-shot skip.
                if (blockedUsersManager.isUserBlocked(message.messageInfo.userInfo.userId.toString())) {
                    continue
                }
                // The flag is cleared on the first system message it meets, so at most one message
                // per call is hidden this way.
                if (message.messageInfo.userInfo.userMode.system && firstSystemMessage) {
                    firstSystemMessage = false
                    continue
                }

                val messageInfo = message.messageInfo
                val delegate = ChatMessageDelegate(messageInfo)
                // Branch order matters: a paid pinned tag wins over a reward message type, which
                // wins over a custom reward tag, and everything else becomes a normal chat
                // message.
                val chatMessageAdapterItem = if (pogCheerExperiment.enableViewer() &&
                    messageInfo.messageTags.containsKey("pinned-chat-paid-amount")) {
                    messageFactory.createPaidPinnedChatMessageItem(
                        chatMessageInfo = messageInfo,
                        nameColorResolver = getNameColorResolver(
                            message.messageInfo.userInfo.nameColorARGB?.toInt(),
                            readableChatColorsEnabled
                        ),
                        channelId = channelId,
                        listener = listener,
                        messageId = message.messageId,
                        chatItemClickEventDispatcher = chatItemClickEventDispatcher,
                        messageClickEventDispatcher = chatMessageClickSubject,
                        followerEmotes = followerEmotes,
                        showHeader = hasModAccess
                    )
                } else if (MessageTypeToAutomaticRewardMessageInfoMap.containsKey(
                        messageInfo.messageType)) {
                    // The map was just checked to hold the key, yet the lookup stays nullable, so
                    // a null is handled with let.
                    val messageTypeInfo =
                        MessageTypeToAutomaticRewardMessageInfoMap[messageInfo.messageType]
                    // If the data provider has no info for this reward type, the whole expression
                    // is null and the message is silently left out of the batch.
                    messageTypeInfo?.let { info ->
                        communityPointsDataProvider.getAutomaticRewardInfo(info.type)?.let { reward ->
                            messageFactory.createRewardWithInputRedeemedMessageItem(
                                delegate = delegate,
                                nameColor = getNameColor(
                                    message.messageInfo.userInfo.nameColorARGB?.toInt(),
                                    isReadableColorsEnabled = readableChatColorsEnabled
                                ),
                                channelId = channelId,
                                listener = listener,
                                messageId = message.messageId,
                                rewardTitle = context.getString(info.titleResId),
                                rewardCost = reward.cost,
                                rewardIconUrl = communityPointsDataProvider.pointsModel?.imageUrl,
                                backgroundColor = info.backgroundColor,
                                chatItemClickEventDispatcher = chatItemClickEventDispatcher,
                                followerEmotes = followerEmotes
                            )
                        }
                    }
                } else if (messageInfo.messageTags.containsKey("custom-reward-id")) {
                    // The tag value is cast to a nullable String; a null id or an unknown custom
                    // reward both yield a null item, which drops the message.
                    val rewardId = messageInfo.messageTags["custom-reward-id"] as String?
                    rewardId?.let { communityPointsDataProvider.getCustomRewardInfo(it) }
                        ?.let { customReward ->
                            messageFactory.createRewardWithInputRedeemedMessageItem(
                                delegate = delegate,
                                nameColor = getNameColor(
                                    message.messageInfo.userInfo.nameColorARGB?.toInt(),
                                    isReadableColorsEnabled = readableChatColorsEnabled
                                ),
                                channelId = channelId,
                                listener = listener,
                                messageId = message.messageId,
                                rewardTitle = customReward.title,
                                rewardCost = customReward.cost,
                                rewardIconUrl = communityPointsDataProvider.pointsModel?.imageUrl,
                                chatItemClickEventDispatcher = chatItemClickEventDispatcher,
                                followerEmotes = followerEmotes
                            )
                        }
                } else {
                    // Computed only for "qna-message" when the feature flag is on; every other
                    // message gets null.
                    val qnaHeaderString = if (
                        messageInfo.messageType == "qna-message" && isQnaChatMessagesRenderingEnabled
                    ) {
                        // With an ActiveSession whose id equals the message's "qna-session-id"
                        // tag, the header includes the session prompt, while a stale session or no
                        // session gets the header without a prompt.
                        if (qnaSessionState is QnaSessionState.ActiveSession &&
                            qnaSessionState.session.id == messageInfo.messageTags["qna-session-id"]
                        ) {
                            StringResource.fromStringId(
                                R.string.qna_chat_message_header,
                                qnaSessionState.session.prompt
                            )
                        } else {
                            StringResource.fromStringId(R.string.qna_chat_message_header_no_prompt)
                        }
                    } else {
                        null
                    }
                    // showTimestamp follows addToTop, so timestamps are shown on items inserted at
                    // the top and hidden on appended ones.
                    messageFactory.createChatMessageItem(
                        chatMessageInfo = ChatMessageDelegate(messageInfo),
                        hasClickableLinks = isHighlighted,
                        hasChatMentions = true,
                        nameColorResolver = getNameColorResolver(
                            message.messageInfo.userInfo.nameColorARGB?.toInt(), readableChatColorsEnabled
                        ),
                        channelId = channelId,
                        usernameClickListener = listener,
                        urlClickListener = null,
                        webViewSource = WebViewSource.Chat,
                        messageId = message.messageId,
                        hasModAccess = hasModAccess,
                        isTts = qnaHeaderString,
                        chatFiltersSettings = chatFiltersSettings,
                        chatItemClickEventDispatcher = chatItemClickEventDispatcher,
                        followerEmotes = followerEmotes,
                        messageClickEventDispatcher = chatMessageClickSubject,
                        showTimestamp = addToTop
                    )
                }

                // Null results from the reward branches are skipped here, so they appear neither
                // in the adapter nor in the list reported to the listener.
                if (chatMessageAdapterItem != null) {
                    chatItems.add(chatMessageAdapterItem)
                    addedMessages.add(message)
                }
            }

            // first holds the source messages and second holds their items, in the same order.
            Pair(addedMessages, chatItems)
        } catch (e: Exception) {
            // Logged and returned, so the listener gets no onChatMessagesSent for a failed batch.
            Logger.e("Unable to create chat message", e)
            return
        }

        // Only an explicit false aborts the insert; a null listener or a true result both
        // continue.
        if (mListener?.isCurrentlyShowingChannel(channelId) == false) {
            return
        }

        // The adapter lock covers the insert only, not the listener callback after it.
        synchronized(adapter) {
            if (addToTop) {
                // The whole batch goes in as one call in either direction, so the items keep their
                // relative order.
                adapter.addMessagesToTop(result.second)
            } else {
                adapter.addMessages(result.second)
            }
        }
        // Reports the messages that actually became items, after filtering and after the channel
        // check.
        mListener?.onChatMessagesSent(result.first)
    }

    /**
     * Add a chat history divider to the adapter.
     */
    fun addHistoryDivider() {
        synchronized(adapter) {
            adapter.addMessage(ChatHistoryDividerRecyclerItem())
        }
    }

    /**
     * Add a sub notice to the adapter if it isn't filtered out
     * @param channelId
     * @param channelDisplayName
     * @param months
     * @param notice
     */
    fun addSubNoticeMessage(
        channelId: Int,
        channelDisplayName: String,
        months: Int?,
        notice: ChatSubscriptionNotice,
        listener: IClickableUsernameSpanListener?,
        followerEmotes: Set<EmoteModel.WithOwner>
    ) {
        // months is passed as highlightColor, and the factory may return null for this notice.
        messageFactory.createSubNoticeMessageItem(
            subNotice = notice,
            channelId = channelId,
            channelDisplayName = channelDisplayName,
            highlightColor = months,
            nameColor = getNameColor(
                notice.userMessage.userInfo.nameColorARGB?.toInt()
            ),
            listener = listener,
            messageId = null,
            chatItemClickEventDispatcher = chatItemClickEventDispatcher,
            followerEmotes = followerEmotes
        )?.let {
            // Runs only when the factory returned an item, so a null result adds nothing; there is
            // no lock here.
            adapter.addMessage(it)
        }
    }

    /**
     * Add a cheering purchase explicit notice to the adapter
     */
    fun addCheeringExplicitPurchaseNoticeMessage(
        channelId: Int,
        notice: CheeringExplicitPurchaseNotice,
        months: Int?,
        followerEmotes: Set<EmoteModel.WithOwner>
    ) {
        // The name colour comes from getNameColor with its defaults, so readable-colour adjustment
        // is never applied to this notice.
        messageFactory.createCheeringExplicitPurchaseNoticeMessageItem(
            cheeringNotice = notice,
            nameColor = getNameColor(
                notice.chatMessageInfo.userInfo.nameColorARGB?.toInt()
            ),
            channelId = channelId,
            backgroundColor = months,
            chatItemClickEventDispatcher = chatItemClickEventDispatcher,
            followerEmotes = followerEmotes
        ).also {
            // also adds whatever the factory returns, with no null check and no lock.
            adapter.addMessage(it)
        }
    }

    fun addRewardGiftNoticeMessage(notice: ChatRewardGiftNotice, contributions: Int?) {
        // The item is built and added in one step, with no lock and no name colour handling.
        messageFactory.createRewardGiftMessageItem(notice, contributions).also {
            adapter.addMessage(it)
        }
    }

    /**
     * Add donation notice to adapter
     */
    fun addDonationNoticeMessage(notice: CharityDonationNotice, contributions: Int?) {
        // Same pattern as the gift notice, with contributions passed straight through to the
        // factory.
        messageFactory.createDonationMessageItem(notice, contributions).also {
            adapter.addMessage(it)
        }
    }

    fun addShoutoutNoticeMessage(notice: LiveChatPubSubEvent.Shoutout) {
        // Built straight from the pub-sub event with no colour or dispatcher arguments.
        messageFactory.createShoutoutNoticeItem(notice).also {
            adapter.addMessage(it)
        }
    }

    /**
     * Add extension-generated chat message
     * @param channelId ID of channel on which to show the chat message
     * @param message extension message received
     */
    fun addExtensionChatMessage(channelId: Int, message: ExtensionMessageKt) {
        // The click listener ignores all of its arguments and only refers to the captured
        // extension message.
        messageFactory.createExtensionGeneratedMessageItem(
            channelId = channelId,
            extensionMessage = message,
            usernameClickListener = object : IClickableUsernameSpanListener {
                override fun onClick(
                    channelId: Int?,
                    channelName: String?,
                    username: String?,
                    messageText: String?,
                    messageTime: String?
                ) {
                    // Any tap on the username asks for the extension details of this message's
                    // model rather than a user profile.
                    chatItemClickEventDispatcher.pushEvent(
                        ChatItemClickEvent.ShowExtensionDetailsRequested(message.model)
                    )
                }
            }
        ).let {
            adapter.addMessage(it)
        }
    }

    fun addNoInputRewardRedemptionNotice(redemption: Redemption) {
        // The icon URL may be null when the data provider has no points model.
        messageFactory.createNoInputRewardRedeemedNoticeItem(
            redemption, communityPointsDataProvider.pointsModel?.imageUrl
        ).also {
            // Unlike the other notice methods, this insert is done under the adapter lock.
            synchronized(adapter) {
                adapter.addMessage(it)
            }
        }
    }

    /**
     * subtitle is passed to the factory as rewardIconUrl, and the user id string is turned into an
     * Int with toInt, which throws on text that is not a number.
     */
    fun addViewerMilestoneNoticeMessage(
        channelId: Int,
        notice: ViewerMilestoneNotice,
        subtitle: String?,
        followerEmotes: Set<EmoteModel.WithOwner>,
        listener: IClickableUsernameSpanListener?
    ) {
        // A missing chatMessageInfo gives a timestamp of 0 and a colour input of 0, which equals
        // Color.TRANSPARENT and so turns into DEFAULT_COLOR.
        adapter.addMessage(
            messageFactory.createViewerMilestoneNoticeItem(
                info = notice.chatMessageInfo,
                count = notice.watchStreakValue,
                rewardIconUrl = subtitle,
                pointsBonus = notice.communityPointBonusAmount,
                userId = notice.userId.toInt(),
                userName = notice.username,
                displayName = notice.userDisplayName,
                timestampSeconds = notice.chatMessageInfo?.timestamp ?: 0L,
                nameColor = getNameColor(
                    notice.chatMessageInfo?.userInfo?.nameColorARGB?.toInt() ?: 0
                ),
                channelId = channelId,
                listener = listener,
                messageId = notice.messageId,
                chatItemClickEventDispatcher = chatItemClickEventDispatcher,
                followerEmotes = followerEmotes
            )
        )
    }

    /**
     * Defaults use the binder's own context and keep readable colours off, so callers that pass
     * only a colour get the raw or default value.
     */
    @ColorInt
    private fun getNameColor(
        currentColor: Int?,
        context: Context = this.context,
        isReadableColorsEnabled: Boolean = false
    ): Int {
        // Example: a null, Color.WHITE (0xFFFFFFFF) or Color.TRANSPARENT (0) input gives
        // DEFAULT_COLOR, while 0xFF00FF00 is kept as it is.
        val nameColor: Int =
            if (currentColor == null ||
                currentColor == Color.WHITE ||
                currentColor == Color.TRANSPARENT
            ) {
                DEFAULT_COLOR
            } else {
                currentColor
            }
        // When enabled, the colour is adjusted by ReadableColors against the background_body
        // colour resolved from the given context, so the result depends on that context's theme.
        return if (isReadableColorsEnabled) {
            readableColors.improveLegibility(
                nameColor,
                ContextCompat.getColor(context, ResourcesR.color.background_body)
            )
        } else {
            nameColor
        }
    }

    /**
     * Delays the colour calculation until an item supplies a Context at render time, unlike the
     * direct getNameColor calls that use the binder's stored context now.
     */
    private fun getNameColorResolver(
        currentColor: Int?,
        isReadableColorsEnabled: Boolean
    ): (Context) -> Int = { context ->
        getNameColor(currentColor, context, isReadableColorsEnabled)
    }

    /**
     * Delegates to the factory and returns whatever it returns.
     */
    fun setupBitsObject(bits: Int) = messageFactory.setupBitsObject(bits)

    /**
     * Clear single message from user by messageId in adapter
     * @param messageId
     */
    @Synchronized
    fun clearMessage(messageId: String) {
        // Locked on the binder, not the adapter, like the other @Synchronized methods below.
        adapter.clearMessage(messageId)
    }

    /**
     * Delete messages from clicked user
     * @param channelId
     * @param userId
     */
    @Synchronized
    fun clearMessagesFromUser(channelId: Int, userId: Int) {
        adapter.clearMessagesFromUser(channelId, userId)
    }

    /**
     * Clear all messages in the adapter
     */
    @Synchronized
    fun clearMessages() {
        adapter.clearMessages()
    }

    /**
     * Reveal censored message
     * @param messageId
     */
    @Synchronized
    fun revealCensoredMessage(messageId: String) {
        adapter.revealCensoredMessage(messageId)
    }

    /**
     * Tears down the adapter and the message factory.
     */
    @Synchronized
    fun tearDown() {
        // The adapter is torn down before the factory's onDestroy runs, and the binder's click
        // dispatchers are left as they are.
        adapter.tearDown()
        messageFactory.onDestroy()
    }

    /**
     * Items built with chatItemClickEventDispatcher (rewards, notices, callouts, extensions, chat)
     * push their events to this stream.
     */
    fun observeChatItemClickEvents(): Flowable<ChatItemClickEvent> {
        return chatItemClickEventDispatcher.eventObserver()
    }

}
