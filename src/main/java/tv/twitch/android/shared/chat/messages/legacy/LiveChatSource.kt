/*
 * Connects one chat fragment's live chat streams to a message list binder, turning connection,
 * moderation, notice, debug and pub-sub events into rows, toasts, dialogs and tracking calls.
 * Every stream is subscribed in the constructor and held in one CompositeDisposable until destroy
 * releases it together with the binder and the message handler. When a broadcaster is set, its
 * channel is stored, passed to the message handler, used to resubscribe to that channel's
 * restriction changes and to refresh the creator color. Public methods mostly forward to the
 * binder, while the private handlers choose what each event becomes in the list.
 */
package tv.twitch.android.shared.chat.messages.legacy

import android.content.Context
import androidx.fragment.app.FragmentActivity
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Locale
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.chat.ChatModNoticeEvents
import tv.twitch.android.models.chat.ILiveChatPubSubEvent
import tv.twitch.android.models.chat.LiveChatPubSubEventProvider
import tv.twitch.android.models.communitypoints.CommunityPointsModel
import tv.twitch.android.models.communitypoints.Redemption
import tv.twitch.android.models.debug.DebugEventProvider
import tv.twitch.android.models.debug.IDebugEvent
import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.provider.social.IWhispersTracker
import tv.twitch.android.shared.callouts.PrivateCalloutsMessageUpdateEvent
import tv.twitch.android.shared.chat.ChatDebugEvent
import tv.twitch.android.shared.chat.adapter.ChatAdapter
import tv.twitch.android.shared.chat.adapter.item.ChatMessageClickedEvents
import tv.twitch.android.shared.chat.chatsource.IClickableUsernameSpanListener
import tv.twitch.android.shared.chat.chatsource.IMessageListAdapterBinderListener
import tv.twitch.android.shared.chat.creatorcolor.CreatorColorSource
import tv.twitch.android.shared.chat.events.ChannelRestrictionsChangedEvent
import tv.twitch.android.shared.chat.events.ChannelSetEvent
import tv.twitch.android.shared.chat.live.LiveChatMessageEvents
import tv.twitch.android.shared.chat.live.LiveChatMessageHandler
import tv.twitch.android.shared.chat.messagefactory.MessageListAdapterBinder
import tv.twitch.android.shared.chat.messages.refactor.data.getSystemMessageText
import tv.twitch.android.shared.chat.model.CalloutMessageUiModel
import tv.twitch.android.shared.chat.moderation.ModerationActionManager
import tv.twitch.android.shared.chat.observables.ChatConnectionController
import tv.twitch.android.shared.chat.parser.ExtensionMessageKt
import tv.twitch.android.shared.chat.pub.ChatDialogRouter
import tv.twitch.android.shared.chat.pub.events.ChatChannelUpdateEvents
import tv.twitch.android.shared.chat.pub.events.ChatNoticeEvent
import tv.twitch.android.shared.chat.pub.events.LiveChatPubSubEvent
import tv.twitch.android.shared.chat.pub.model.CharityDonationNotice
import tv.twitch.android.shared.chat.pub.model.ChatRewardGiftNotice
import tv.twitch.android.shared.chat.pub.model.CheeringExplicitPurchaseNotice
import tv.twitch.android.shared.chat.pub.model.ViewerMilestoneNotice
import tv.twitch.android.shared.chat.tracking.ChatTracker
import tv.twitch.android.shared.chat.util.ChatItemClickEvent
import tv.twitch.android.shared.chat.util.ChatUtil
import tv.twitch.android.shared.community.points.data.CommunityPointsDataProvider
import tv.twitch.android.shared.emotes.emotepicker.EmoteFetcher
import tv.twitch.android.shared.messageinput.pub.ChatSendAction
import tv.twitch.android.shared.preferences.chatfilters.ChatFiltersPreferenceFile
import tv.twitch.android.shared.qna.pub.models.QnaSessionState
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.addTo
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe
import tv.twitch.chat.library.model.ChatLiveMessage
import tv.twitch.chat.library.model.ChatSubscriptionNotice
import tv.twitch.chat.library.model.MessageToken

@FragmentScope
class LiveChatSource @Inject constructor(
    private val context: Context,
    private val chatConnectionController: ChatConnectionController,
    private val messageListAdapterBinder: MessageListAdapterBinder,
    private val chatTracker: ChatTracker,
    private val whispersTracker: IWhispersTracker,
    private val toastUtil: ToastUtil,
    private val chatUtil: ChatUtil,
    private val accountManager: TwitchAccountManager,
    private val liveChatMessageHandler: LiveChatMessageHandler,
    private val chatFilterPreferences: ChatFiltersPreferenceFile,
    private val chatDialogRouter: ChatDialogRouter,
    private val creatorColorSource: CreatorColorSource,
    moderationActionManager: ModerationActionManager,
    debugEventProvider: DebugEventProvider,
    emoteFetcher: EmoteFetcher,
    communityPointsDataProvider: CommunityPointsDataProvider,
    liveChatEventProvider: LiveChatPubSubEventProvider
) {
    /**
     * Emits only the sent-message events from the handler's stream and leaves out block, whisper,
     * VIP and other results, which are handled internally by onMessageSent.
     */
    val sentMessagesFlowable: Flowable<LiveChatMessageEvents.MessageSentEvent> = liveChatMessageHandler.observeMessagesSent()
        .ofType(LiveChatMessageEvents.MessageSentEvent::class.java)

    /**
     * Stays null until attachUsernameClickListener is called; subscription and viewer milestone
     * notices built before then get a null listener.
     */
    private var clickableUsernameSpanListener: IClickableUsernameSpanListener? = null

    /**
     * Owns every subscription made in init and the per-channel restriction subscription; destroy
     * disposes all of them at once.
     */
    private val disposables = CompositeDisposable()
    /**
     * Receives censored-part clicks from onChatMessageClick and exposes them through
     * censoredMessageClickObserver.
     */
    private val censoredMessageClickEventDispatcher =
        EventDispatcher<ChatMessageClickedEvents.CensoredMessagePartClickedEvent>()

    /**
     * The channel from the latest broadcaster info event; it is null until the first one arrives,
     * and while null, restriction notices are dropped and mentions are tracked with no channel.
     */
    private var channel: ChannelInfo? = null
    /**
     * Holds only the restriction subscription for the current channel, so a channel switch can
     * cancel the old one without touching the others.
     */
    private var restrictionsDisposable: Disposable? = null

    /**
     * Combines the latest follower emotes and community points model that are delivered with each
     * user notice; the model is null for debug notices.
     */
    data class UserNoticeEventMetadata(
        val followerEmotes: Set<EmoteModel.WithOwner>,
        val communityPointsModel: CommunityPointsModel?
    )

    /**
     * All subscriptions start here in the constructor, so events can reach the binder before any
     * listener is set through setMessageListListener.
     */
    init {
        moderationActionManager.observeModNoticeEvents()
            .safeSubscribe(this::onModNoticeReceived).addTo(disposables)
        moderationActionManager.observeLocalUserModerationEvents()
            .safeSubscribe(this::onModNoticeReceived).addTo(disposables)
        chatConnectionController.observeBroadcasterInfo()
            .async()
            .safeSubscribe { channelInfo: ChannelSetEvent ->
                this.channel = channelInfo.channelInfo
                // The channel is stored before the handler and the restriction subscription are
                // updated, so a restriction event that arrives right away already has a channel to
                // match against.
                liveChatMessageHandler.setChannel(channelInfo.channelInfo)
                observerChatChannelRestrictionEvents(channelInfo.channelInfo.id)
                // The disposable returned by the creator color update is added to the shared
                // container, so destroy also cancels an update that is still running.
                creatorColorSource.updateCreatorColor(channelInfo.channelInfo.id).addTo(disposables)
            }.addTo(disposables)
        /**
         * Because withLatestFrom is used, notices that arrive before both the follower emote
         * stream and the community points stream have emitted at least once are dropped, not
         * buffered. The points stream keeps only its latest value under backpressure.
         */
        chatConnectionController.observeNoticeEvents().withLatestFrom(
            emoteFetcher.allFollowerEmotesObservable,
            communityPointsDataProvider.observeModelChanges().toFlowable(BackpressureStrategy.LATEST),
            { noticeEvent, emotes, communityPointsModel ->
                Pair(
                    noticeEvent,
                    UserNoticeEventMetadata(emotes, communityPointsModel)
                )
            }
        ).safeSubscribe { (event, metadata) ->
            this.onUserNoticeReceived(event, metadata)
        }.addTo(disposables)
        chatConnectionController.observeChannelUpdates().async()
            .safeSubscribe(this::onChannelUpdateReceived).addTo(disposables)
        /**
         * This second subscription to the sent-message stream gets every event type and sends it
         * to onMessageSent, apart from the filtered public sentMessagesFlowable.
         */
        liveChatMessageHandler.observeMessagesSent()
            .safeSubscribe(this::onMessageSent).addTo(disposables)
        messageListAdapterBinder.chatMessageClicksObserver()
            .safeSubscribe(this::onChatMessageClick).addTo(disposables)
        /**
         * Debug events also wait for the follower emote stream to emit once; any debug event
         * before that is dropped.
         */
        debugEventProvider.observeDebugEvents().withLatestFrom(
            emoteFetcher.allFollowerEmotesObservable,
            { debugEvent, emotes -> Pair(debugEvent, emotes) }
        ).safeSubscribe { (event, set) -> this.onDebugEvent(event, set) }.addTo(disposables)
        liveChatEventProvider.observeLiveChatPubSubEvents()
            .safeSubscribe(this::onLiveChatEvent).addTo(disposables)
    }

    /**
     * Called on every broadcaster change. CompositeDisposable.remove also disposes the old
     * restriction subscription, so only the newest channel's restrictions are observed.
     */
    private fun observerChatChannelRestrictionEvents(channelId: Int) {
        restrictionsDisposable?.let { disposables.remove(it) }

        restrictionsDisposable = chatConnectionController.observeChannelRestrictions(channelId).async()
            .safeSubscribe { this.onRestrictionsChanged(it) }
        restrictionsDisposable?.addTo(disposables)
    }

    fun attachUsernameClickListener(usernameClickListener: IClickableUsernameSpanListener) {
        clickableUsernameSpanListener = usernameClickListener
    }

    /**
     * Tears down the binder first, then cancels every subscription, then destroys the handler. A
     * disposed CompositeDisposable disposes anything added to it afterwards, so this object can't
     * be reused after this call.
     */
    fun destroy() {
        messageListAdapterBinder.tearDown()
        disposables.dispose()
        liveChatMessageHandler.destroy()
    }

    /**
     * The resulting sent, failed or blocked outcomes come back through the handler's event stream
     * and are handled in onMessageSent.
     */
    fun sendMessage(message: String, action: ChatSendAction?) {
        liveChatMessageHandler.sendMessage(message, action)
    }

    val adapter: ChatAdapter
        get() = messageListAdapterBinder.adapter

    fun setMessageListListener(listener: IMessageListAdapterBinderListener) {
        messageListAdapterBinder.setListener(listener)
    }

    fun addSystemMessage(text: String, isHighlighted: Boolean) {
        messageListAdapterBinder.addSystemMessage(text, isHighlighted)
    }

    /**
     * Resolves the string resource against the stored context before passing plain text to the
     * binder.
     */
    fun addSystemMessage(message: StringResource, isHighlighted: Boolean) {
        messageListAdapterBinder.addSystemMessage(message.getString(context), isHighlighted)
    }

    fun addHistoryDivider() {
        messageListAdapterBinder.addHistoryDivider()
    }

    fun clearMessage(messageId: String) {
        messageListAdapterBinder.clearMessage(messageId)
    }

    fun clearMessages() {
        messageListAdapterBinder.clearMessages()
    }

    /**
     * The count is passed to the binder unchanged and is -1 when omitted, as it is for the
     * user-cleared event handled in onChannelUpdateReceived.
     */
    private fun clearMessagesFromUser(userId: Int, count: Int = -1) {
        messageListAdapterBinder.clearMessagesFromUser(userId, count)
    }

    fun revealCensoredMessage(messageId: String) {
        messageListAdapterBinder.revealCensoredMessage(messageId)
    }

    fun addNoInputRewardRedemptionNotice(redemption: Redemption) {
        messageListAdapterBinder.addNoInputRewardRedemptionNotice(redemption)
    }

    fun addPrivateCalloutMessage(calloutMessageUiModel: CalloutMessageUiModel) {
        messageListAdapterBinder.addPrivateCalloutMessage(calloutMessageUiModel)
    }

    fun updatePrivateCalloutMessage(messageUpdateEvent: PrivateCalloutsMessageUpdateEvent) {
        messageListAdapterBinder.updatePrivateCalloutMessage(messageUpdateEvent)
    }

    fun censoredMessageClickObserver(): Flowable<ChatMessageClickedEvents.CensoredMessagePartClickedEvent> {
        return censoredMessageClickEventDispatcher.eventObserver()
    }

    /**
     * Uses the creator color held at call time; a raid that arrives before the color update
     * finishes gets whatever value the color source holds then.
     */
    private fun addRaidMessage(displayName: String, profileImageUrl: String, viewerCount: Int) {
        messageListAdapterBinder.addRaidMessage(
            displayName,
            profileImageUrl,
            viewerCount,
            creatorColorSource.creatorColor
        )
    }

    /**
     * Adds the rows through the binder, then reports the current user's own messages to the chat
     * tracker. The chat filter settings are read from preferences on every call, and isReplay is
     * passed as addToTop.
     */
    fun addMessages(
        index: Int,
        messageList: List<ChatLiveMessage>,
        listener: IClickableUsernameSpanListener?,
        isHistory: Boolean,
        isVisible: Boolean = true,
        isDeleted: Boolean = false,
        followerEmotes: Set<EmoteModel.WithOwner>,
        qnaSessionState: QnaSessionState,
        isReplay: Boolean = false
    ) {
        messageListAdapterBinder.addMessages(
            index,
            messageList,
            listener,
            isHistory,
            chatFilterPreferences.chatFiltersSettings,
            isVisible,
            readableChatColorsEnabled = isDeleted,
            followerEmotes = followerEmotes,
            qnaSessionState = qnaSessionState,
            addToTop = isReplay
        )

        // Track the current user's own messages and the other users they mention
        accountManager.username?.let {
            // Runs only when an account username exists. Each own message closes the send timing
            // that onMessageSent opened for MessageSentEvent.
            messageList.filter { message ->
                chatUtil.isMessageFromCurrentUser(message.messageInfo, it)
            }.forEach {
                chatTracker.endLiveChatMessageSent(it.messageInfo)
                // Mentions are lowercased with the root locale before they are compared. For
                // example, with username "alice", a message mentioning "Bob" and "Alice" tracks
                // "Bob" only, because "Alice" becomes "alice" and matches.
                it.messageInfo.tokens.asSequence().filterIsInstance<MessageToken.MentionToken>()
                    .filter { mentionToken -> mentionToken.username.lowercase(Locale.ROOT) != accountManager.username }
                    .forEach { mentionToken ->
                        chatTracker.trackChatMention(mentionToken.username, channel)
                    }
            }
        }
    }

    fun setupBitsObject(value: Int) {
        messageListAdapterBinder.setupBitsObject(value)
    }

    /**
     * The creator color is read when the notice is added and passed along with the optional
     * username listener and the follower emotes.
     */
    private fun addSubNoticeMessage(channelId: Int, displayName: String, notice: ChatSubscriptionNotice, listener: IClickableUsernameSpanListener?, followerEmotes: Set<EmoteModel.WithOwner>) {
        messageListAdapterBinder.addSubNoticeMessage(
            channelId,
            displayName,
            creatorColorSource.creatorColor,
            notice,
            listener,
            followerEmotes
        )
    }

    private fun addRewardGiftNoticeMessage(notice: ChatRewardGiftNotice) {
        messageListAdapterBinder.addRewardGiftNoticeMessage(notice, creatorColorSource.creatorColor)
    }

    private fun addDonationNoticeMessage(notice: CharityDonationNotice) {
        messageListAdapterBinder.addDonationNoticeMessage(notice, creatorColorSource.creatorColor)
    }

    private fun addCheeringExplicitPurchaseNoticeMessage(channelId: Int, notice: CheeringExplicitPurchaseNotice, followerEmotes: Set<EmoteModel.WithOwner>) {
        messageListAdapterBinder.addCheeringExplicitPurchaseNoticeMessage(channelId, notice, creatorColorSource.creatorColor, followerEmotes)
    }

    /**
     * Unlike the other notice helpers, this one sends no creator color. It passes the stored
     * username listener instead of taking one as a parameter.
     */
    private fun addViewerMilestoneNoticeMessage(channelId: Int, notice: ViewerMilestoneNotice, imageUrl: String?, followerEmotes: Set<EmoteModel.WithOwner>) {
        messageListAdapterBinder.addViewerMilestoneNoticeMessage(channelId, notice, imageUrl, followerEmotes, clickableUsernameSpanListener)
    }

    fun addExtensionChatMessage(channelId: Int, extensionMessage: ExtensionMessageKt) {
        messageListAdapterBinder.addExtensionChatMessage(channelId, extensionMessage)
    }

    /**
     * Moderator access changes how later events are handled: with it, whole-chat clears and
     * restriction notices are ignored.
     */
    fun setModAccess(hasModAccess: Boolean) {
        messageListAdapterBinder.hasModAccess = hasModAccess
    }

    /**
     * A whole-chat clear empties the list and adds a chat cleared notice only for users without
     * moderator access, so moderators keep the cleared messages visible. User and single-message
     * clears run for everyone.
     */
    internal fun onChannelUpdateReceived(events: ChatChannelUpdateEvents) {
        when (events) {
            is ChatChannelUpdateEvents.MessagesClearedEvent -> if (!messageListAdapterBinder.hasModAccess) {
                clearMessages()
                val text = context.getString(R.string.channel_notice_chat_cleared)
                addSystemMessage(text, false)
            }
            is ChatChannelUpdateEvents.UserMessagesClearedEvent -> clearMessagesFromUser(events.userId)
            is ChatChannelUpdateEvents.MessageClearedEvent -> clearMessage(events.messageId)
            is ChatChannelUpdateEvents.BroadcasterInfoUpdatedEvent, is ChatChannelUpdateEvents.ViewerInfoUpdatedEvent -> {
                // Not handled here
            }
        }
    }

    /**
     * Turns each supported notice type into its own row. Unraids become a plain system message.
     * Channel notices and any unlisted types add nothing.
     */
    private fun onUserNoticeReceived(event: ChatNoticeEvent, metadata: UserNoticeEventMetadata) {
        when (event) {
            is ChatNoticeEvent.RaidNoticeEvent -> addRaidMessage(
                event.notice.raidingUserInfo.displayName,
                event.notice.profileImageUrl,
                event.notice.viewerCount
            )
            is ChatNoticeEvent.UnraidNoticeEvent -> {
                val text = context.getString(R.string.raid_cancel_success)
                addSystemMessage(text, false)
            }
            is ChatNoticeEvent.SubscriptionNoticeEvent -> addSubNoticeMessage(
                event.channelId,
                event.displayName,
                event.notice,
                clickableUsernameSpanListener,
                metadata.followerEmotes
            )
            is ChatNoticeEvent.RewardGiftNoticeEvent -> addRewardGiftNoticeMessage(event.notice)
            is ChatNoticeEvent.ChannelNoticeEvent -> { /* not shown in chat */ }
            is ChatNoticeEvent.CharityDonationChatNoticeEvent -> addDonationNoticeMessage(event.notice)
            is ChatNoticeEvent.CheeringExplicitPurchaseNoticeEvent -> addCheeringExplicitPurchaseNoticeMessage(event.channelId, event.notice, metadata.followerEmotes)
            is ChatNoticeEvent.ViewerMilestoneNoticeEvent -> addViewerMilestoneNoticeMessage(event.channelId, event.notice, metadata.communityPointsModel?.imageUrl, metadata.followerEmotes)
            else -> {
            }
        }
    }

    /**
     * Deletions are handled first and return early. A mod-side deletion adds a notice with both
     * names. A user-side deletion first removes the message by id, then adds a notice without
     * names. Any other mod event becomes a system message only if it has text.
     */
    internal fun onModNoticeReceived(events: ChatModNoticeEvents) {
        if (events is ChatModNoticeEvents.MessageDeletedEvent) {
            messageListAdapterBinder.addDeletedMessageModNotice(events.modUserName, events.userName, events.messageText)
            return
        } else if (events is ChatModNoticeEvents.UserMessageDeletedEvent) {
            clearMessage(events.messageId)
            messageListAdapterBinder.addDeletedMessageModNotice(null, null, events.messageText)
            return
        }

        val messageText = events.getSystemMessageText(context)
        messageText?.let { addSystemMessage(it, false) }
    }

    /**
     * Opens send timing for sent messages, shows dialogs and toasts for block, unblock and whisper
     * results, and turns the listed result events into system messages. Events that are not listed
     * do nothing.
     */
    internal fun onMessageSent(events: LiveChatMessageEvents) {
        when (events) {
            is LiveChatMessageEvents.MessageSentEvent -> chatTracker.startLiveChatMessageSent(events.message)
            is LiveChatMessageEvents.BlockUserEvent -> {
                (context as? FragmentActivity)?.let { chatDialogRouter.showIgnoreReasonDialog(it, events.user) }
            }
            is LiveChatMessageEvents.UnblockUserSucceededEvent -> toastUtil.showToast(R.string.unblock_success)
            is LiveChatMessageEvents.UnblockUserFailedEvent -> toastUtil.showToast(R.string.unblock_error)
            is LiveChatMessageEvents.WhisperSentEvent -> {
                // The whisper is tracked only when a username exists, but the forwarded toast is
                // shown either way.
                accountManager.username?.let { username ->
                    whispersTracker.whisper(events.user, username, true, events.threadId)
                }
                val forwardedText = context.getString(R.string.whisper_forwarded, events.user)
                toastUtil.showToast(forwardedText)
            }
            is LiveChatMessageEvents.WhisperSendFailedEvent,
            is LiveChatMessageEvents.GrantVipSucceededEvent,
            is LiveChatMessageEvents.GrantVipFailedEvent,
            is LiveChatMessageEvents.RevokeVipSucceededEvent,
            is LiveChatMessageEvents.RevokeVipFailedEvent,
            is LiveChatMessageEvents.ListVipsSucceededEvent,
            is LiveChatMessageEvents.ListVipsFailedEvent,
            is LiveChatMessageEvents.BlockMessageEvent,
            is LiveChatMessageEvents.UnblockMessageEvent,
            is LiveChatMessageEvents.UpdateChatColorSuccessEvent,
            is LiveChatMessageEvents.UpdateChatColorFailureEvent,
            is LiveChatMessageEvents.VoteHelpMessageEvent -> {
                // Events whose system text is null add no row.
                events.getSystemMessageText()?.let { addSystemMessage(it, false) }
            }
            else -> {
            }
        }
    }

    /**
     * Censored-part clicks are sent on to subscribers of censoredMessageClickObserver.
     * Deleted-message clicks with an id restore the original text in the adapter, and those
     * without an id are ignored.
     */
    internal fun onChatMessageClick(events: ChatMessageClickedEvents) {
        if (events is ChatMessageClickedEvents.CensoredMessagePartClickedEvent) {
            censoredMessageClickEventDispatcher.pushEvent(events)
        } else if (events is ChatMessageClickedEvents.DeletedMessageClickedEvent) {
            events.messageId?.let {
                adapter.updateDeletedMessage(it, events.originalMessage)
            }
        }
    }

    /**
     * Debug chat notices go through the same path as real ones, but with a null community points
     * model, so viewer milestone notices from here have no image url.
     */
    private fun onDebugEvent(event: IDebugEvent, followerEmotes: Set<EmoteModel.WithOwner>) {
        if (event is ChatDebugEvent.ChatNotice) {
            onUserNoticeReceived(
                event.chatNoticeEvent,
                UserNoticeEventMetadata(followerEmotes, null)
            )
        }
    }

    /**
     * Only shoutouts are handled; other pub-sub event types are ignored.
     */
    internal fun onLiveChatEvent(event: ILiveChatPubSubEvent) {
        when (event) {
            is LiveChatPubSubEvent.Shoutout -> {
                messageListAdapterBinder.addShoutoutNoticeMessage(event)
            }
        }
    }

    /**
     * Shows a restriction notice only when a channel has been set, the event's channel id matches
     * that channel, and the user lacks moderator access. Events with no system text add nothing.
     */
    private fun onRestrictionsChanged(event: ChannelRestrictionsChangedEvent) {
        channel?.let {
            if (event.channelId == it.id && !messageListAdapterBinder.hasModAccess) {
                event.getSystemMessageText(context)?.let { addSystemMessage(it, false) }
            }
        }
    }

    /**
     * Forwards the binder's item click stream unchanged; clicks are not handled here.
     */
    fun observeChatItemClickEvents(): Flowable<ChatItemClickEvent> =
        messageListAdapterBinder.observeChatItemClickEvents()
}
