/*
 * Turns chat domain messages into recycler items for the chat list, covering live, system, paid
 * pinned, extension, shoutout, reward, subscription and milestone notices. Message-style items get
 * their text from ChatMessageSpanFactoryV2 and wrap it in MessageRecyclerItem or
 * PaidPinnedChatMessageRecyclerItem. Notice-style items get a UserNoticeViewState from
 * UserNoticeViewStateFactory, which the private createUserNoticeRecyclerItem copies field by field
 * into a UserNoticeRecyclerItem. The shoutout notice builds its own view state from string
 * resources and the creator color. The class holds no mutable state, so calls can come in any
 * order.
 */
package tv.twitch.android.shared.chat.messages.refactor

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import androidx.core.content.ContextCompat
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringR
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.webview.WebViewSource
import tv.twitch.android.shared.chat.adapter.item.ChatMessageClickedEvents
import tv.twitch.android.shared.chat.adapter.item.MessageRecyclerItem
import tv.twitch.android.shared.chat.chatsource.IClickableUsernameSpanListener
import tv.twitch.android.shared.chat.messagefactory.ChatMessageSpanGroup
import tv.twitch.android.shared.chat.messagefactory.TextStyle
import tv.twitch.android.shared.chat.messagefactory.adapteritem.PaidPinnedChatMessageRecyclerItem
import tv.twitch.android.shared.chat.messagefactory.adapteritem.UserNoticeConfig
import tv.twitch.android.shared.chat.messagefactory.adapteritem.UserNoticeRecyclerItem
import tv.twitch.android.shared.chat.messagefactory.adapteritem.UserNoticeViewState
import tv.twitch.android.shared.chat.messages.refactor.data.ChatMessage
import tv.twitch.android.shared.chat.model.ChatMessageModel
import tv.twitch.android.shared.chat.model.PaidPinnedChatMessageModel
import tv.twitch.android.shared.chat.pub.messages.ui.ChatAdapterItem
import tv.twitch.android.shared.chat.util.ChatItemClickEvent
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.util.ColorUtil
import tv.twitch.android.util.toHtmlSpanned

/**
 * Injected dependencies are only read. The span factory builds every message and system span, and
 * the view state factory builds the reward, subscription and milestone notices.
 */
class ChatMessageFactoryV2 @Inject constructor(
    private val annotationSpanHelper: AnnotationSpanHelper,
    private val chatMessageSpanFactory: ChatMessageSpanFactoryV2,
    private val colorUtil: ColorUtil,
    private val userNoticeViewStateFactory: UserNoticeViewStateFactory
) {

    fun createChatMessageItem(
        context: Context,
        stringResource: StringResource?,
        chatMessage: ChatMessage.LiveChatMessage,
        shouldHighlight: Boolean,
        options: ChatMessageUrlOptions,
        shouldShowTime: Boolean,
        chatItemClickEventDispatcher: EventDispatcher<ChatItemClickEvent>,
        chatMessageClickedEventDispatcher: EventDispatcher<ChatMessageClickedEvents>?
    ): ChatAdapterItem {
        // The merged span is the displayed text, while rawMessage takes only the message part of
        // the span group as a plain string. It is null when that part is absent. Mod access
        // follows isDeletedMessageClickable, and stringResource becomes an optional header above
        // the message.
        createChatMessageSpan(
            context = context,
            chatMessage = chatMessage,
            textStyle = TextStyle.ChatMessage,
            shouldHighlight = shouldHighlight,
            urlOptions = options,
            shouldShowTime = shouldShowTime,
            dispatcher = chatItemClickEventDispatcher
        ).let { spanGroup ->
            return MessageRecyclerItem.create(
                messageId = chatMessage.messageId,
                authorUserId = chatMessage.sender.userId,
                username = chatMessage.sender.username,
                displayName = chatMessage.sender.displayName,
                messageTimestamp = chatMessage.timestampSeconds,
                message = spanGroup.mergedSpan,
                hasModAccess = chatMessage.isDeletedMessageClickable,
                hasBeenDeleted = chatMessage.isDeleted,
                rawMessage = spanGroup.messageSpan?.toString(),
                clickEventDispatcher = chatItemClickEventDispatcher,
                messageClickEventDispatcher = chatMessageClickedEventDispatcher,
                messageHeader = stringResource
            )
        }
    }

    /**
     * startingText is forwarded to the span factory as its dismissUrl argument. It defaults to
     * null.
     */
    fun createSystemMessageItem(
        context: Context,
        systemMessage: ChatMessage.SystemMessage,
        startingText: String? = null
    ): ChatAdapterItem =
        MessageRecyclerItem.create(
            chatMessageSpanFactory.createSystemMessageSpan(
                context = context,
                tokens = systemMessage.tokens,
                dismissUrl = startingText
            )
        )

    /**
     * Resolves the string resource against the given context right away, so the item holds fixed
     * text rather than the resource.
     */
    fun createSystemMessageItem(context: Context, stringResource: StringResource): ChatAdapterItem =
        MessageRecyclerItem.create(chatMessageSpanFactory.createSystemMessageSpan(
            SpannableString(stringResource.getString(context))))

    /**
     * The span group is built under fixed settings, while the amount, level and showMessage fields
     * come from the paid wrapper. The sender is taken from the wrapper, not from the inner live
     * message.
     */
    fun createPaidPinnedChatMessageItem(
        context: Context,
        paidChatMessage: ChatMessage.PaidChatMessage,
        chatItemClickEventDispatcher: EventDispatcher<ChatItemClickEvent>,
        messageClickEventDispatcher: EventDispatcher<ChatMessageClickedEvents>
    ): ChatAdapterItem {
        // Paid pinned text is never mention-highlighted and never shows a time. Its URL options
        // are fixed, with the first flag true and WebViewSource.Chat as the source.
        val spanGroup = createChatMessageSpan(
            context = context,
            chatMessage = paidChatMessage.message,
            textStyle = TextStyle.ChatMessage,
            shouldHighlight = false,
            urlOptions = ChatMessageUrlOptions(true, WebViewSource.Chat, null, null),
            shouldShowTime = false,
            dispatcher = chatItemClickEventDispatcher
        )

        // The inner ChatMessageModel keeps the whole span group, not only the merged span.
        // deletedMergedMessageSpan is passed as null, while the deletion flags still come from the
        // inner message.
        return PaidPinnedChatMessageRecyclerItem(
            context,
            PaidPinnedChatMessageModel(
                sender = paidChatMessage.sender,
                message = ChatMessageModel(
                    timeStampSeconds = paidChatMessage.message.timestampSeconds,
                    messageId = paidChatMessage.message.messageId,
                    messageSpanGroup = spanGroup
                ),
                amount = paidChatMessage.amount,
                level = paidChatMessage.level,
                showMessage = paidChatMessage.showMessage
            ),
            hasModAccess = paidChatMessage.message.isDeletedMessageClickable,
            hasBeenDeleted = paidChatMessage.message.isDeleted,
            deletedMergedMessageSpan = null,
            chatItemClickDispatcher = chatItemClickEventDispatcher,
            messageClickEventDispatcher = messageClickEventDispatcher
        )
    }

    /**
     * Delegates the view state to the factory and passes the same dispatcher both into the state
     * and onto the item.
     */
    fun createAutomaticRewardRedemptionNotice(
        context: Context,
        notice: ChatMessage.AutomaticChannelPointsMessageRewardRedemptionNotice,
        chatItemClickEventDispatcher: EventDispatcher<ChatItemClickEvent>
    ): ChatAdapterItem = createUserNoticeRecyclerItem(
        userNoticeViewStateFactory.createAutomaticRewardRedemptionNoticeViewState(
            context,
            notice,
            chatItemClickEventDispatcher
        ), chatItemClickEventDispatcher
    )

    /**
     * Same shape as the automatic reward notice, but it calls the factory's custom-reward builder.
     */
    fun createCustomRewardRedemptionNotice(
        context: Context,
        notice: ChatMessage.CustomChannelPointsMessageRewardRedemptionNotice,
        chatItemClickEventDispatcher: EventDispatcher<ChatItemClickEvent>
    ): ChatAdapterItem = createUserNoticeRecyclerItem(
        userNoticeViewStateFactory.createCustomRewardRedemptionNotice(
            context,
            notice,
            chatItemClickEventDispatcher
        ), chatItemClickEventDispatcher
    )

    /**
     * Extension messages are never marked deleted, action or clickable-deleted, and they carry no
     * message id or timestamp in the span. Mention highlighting is always on, and username taps go
     * to the given listener rather than to an event dispatcher.
     */
    fun createExtensionGeneratedMessageItem(
        context: Context,
        extensionMessage: ChatMessage.ExtensionMessage,
        usernameClickListener: IClickableUsernameSpanListener
    ): ChatAdapterItem {
        // The item rebuilds its span from the context it is bound with
        val messageSpanCreator: (Context) -> Spanned = { innerContext ->
            chatMessageSpanFactory.createChatMessageSpanGroup(
                context = innerContext,
                badges = extensionMessage.senderBadges,
                sender = extensionMessage.sender,
                color = extensionMessage.senderColor,
                tokens = extensionMessage.messageTokens,
                isDeleted = false,
                isDeletedClickable = false,
                isAction = false,
                chatMessageId = null,
                highlightMentions = true,
                options = ChatMessageUrlOptions(true, null, null, null),
                timestamp = null,
                listener = usernameClickListener
            ).mergedSpan
        }
        // The creator lambda is kept so the item can rebuild later. It is also run once now with
        // the construction context to get the raw text string, so the span is built at least twice
        // for each item.
        return MessageRecyclerItem.create(
            messageSpanCreator,
            messageSpanCreator(context).toString(),
            extensionMessage.timestampSeconds
        )
    }

    /**
     * Built here rather than through the view state factory. It carries no click dispatcher,
     * message id or deletion flag.
     */
    fun createShoutoutNoticeItem(context: Context, notice: ChatMessage.CommunityShoutoutNotice): ChatAdapterItem {
        // Uses the target creator's color when parseCreatorColorHex returns a value. When it
        // returns null, for example for an unparseable hex string, the theme accent color from
        // resources is used instead.
        val shoutoutNoticeColor = colorUtil.parseCreatorColorHex(notice.targetCreatorColorHex) ?: ContextCompat.getColor(context, R.color.special_user_notice_accent)

        // The body string's "target" annotation is colored with the same shoutout color. The
        // target display name is supplied as the string's format argument.
        val shoutoutMessage = annotationSpanHelper.createAnnotatedSpannable(
            StringR.string.shoutout_notice_body_text,
            mapOf(
                "target" to AnnotationSpanArgType.ForegroundColor(
                    shoutoutNoticeColor
                )
            ),
            notice.targetDisplayName
        )

        // The one color drives both the annotated name and the SpecialNotice config, so the text
        // and the accent stay matched. The title string is parsed as HTML into a span.
        return UserNoticeRecyclerItem(
            userId = notice.targetUserId,
            timeStampInSeconds = notice.startedAtTimeSec,
            messageSpan = shoutoutMessage,
            noticeConfig = UserNoticeConfig.SpecialNotice(
                creatorColor = shoutoutNoticeColor,
                noticeIconId = R.drawable.ic_megaphone
            ),
            systemMessageSpan = context.getString(StringR.string.shoutout_notice_title).toHtmlSpanned()
        )
    }

    /**
     * Needs no context, and it passes a null dispatcher, so this notice item gets no click event
     * dispatcher.
     */
    fun createNoInputRewardRedeemedNotice(message: ChatMessage.ChannelPointsRewardRedemptionNotice): ChatAdapterItem = createUserNoticeRecyclerItem(
        userNoticeViewStateFactory.createNoInputRewardRedeemedNotice(message),
        null
    )

    /**
     * Only this builder can return null. When the view state factory yields no sub notice state,
     * no item is made, and callers must handle the null.
     */
    fun createSubscriptionNotice(
        context: Context,
        notice: ChatMessage.SubscriptionNotice,
        chatItemClickEventDispatcher: EventDispatcher<ChatItemClickEvent>
    ): ChatAdapterItem? =
        userNoticeViewStateFactory.createSubNotice(
            context = context,
            message = notice,
            dispatcher = chatItemClickEventDispatcher
        )?.let { subNoticeViewState ->
            createUserNoticeRecyclerItem(subNoticeViewState, chatItemClickEventDispatcher)
        }

    /**
     * Same delegation pattern as the reward notices, but it calls the milestone builder.
     */
    fun createViewerMilestoneNoticeItem(context: Context,
                                        notice: ChatMessage.ViewerMilestoneNotice,
                                        chatItemClickEventDispatcher: EventDispatcher<ChatItemClickEvent>): ChatAdapterItem = createUserNoticeRecyclerItem(
        userNoticeViewStateFactory.createViewerMilestoneNotice(
            context,
            notice,
            chatItemClickEventDispatcher
        ), chatItemClickEventDispatcher
    )

    /**
     * Copies every view-state field onto the item unchanged. The dispatcher may be null, which
     * leaves the item without click dispatch, as for no-input reward notices.
     */
    private fun createUserNoticeRecyclerItem(
        viewState: UserNoticeViewState,
        dispatcher: EventDispatcher<ChatItemClickEvent>?
    ): ChatAdapterItem = UserNoticeRecyclerItem(
        userId = viewState.userId,
        timeStampInSeconds = viewState.timeStampInSeconds,
        messageSpan = viewState.messageSpan,
        noticeConfig = viewState.noticeConfig,
        systemMessageSpan = viewState.systemMessageSpan,
        clickEventDispatcher = dispatcher,
        messageId = viewState.messageId,
        rawMessage = viewState.rawMessage,
        hasBeenDeleted = viewState.hasBeenDeleted
    )

    /**
     * Shared by the live and paid pinned paths, and both pass TextStyle.ChatMessage. The timestamp
     * is forwarded only when shouldShowTime is true. For example, a message at 1000 seconds gives
     * timestamp 1000 when true and null when false.
     */
    private fun createChatMessageSpan(
        context: Context,
        chatMessage: ChatMessage.LiveChatMessage,
        textStyle: TextStyle,
        shouldHighlight: Boolean,
        urlOptions: ChatMessageUrlOptions,
        shouldShowTime: Boolean,
        dispatcher: EventDispatcher<ChatItemClickEvent>?,
    ): ChatMessageSpanGroup = chatMessageSpanFactory.createChatMessageSpanGroup(context,
            badges = chatMessage.senderBadges,
            sender = chatMessage.sender,
            color = chatMessage.senderColor,
            tokens = chatMessage.messageTokens,
            isDeleted = chatMessage.isDeleted,
            isDeletedClickable = chatMessage.isDeletedMessageClickable,
            isAction = chatMessage.isAction,
            chatMessageId = chatMessage.messageId,
            textStyle = textStyle,
            highlightMentions = shouldHighlight,
            options = urlOptions,
            timestamp = if (shouldShowTime) chatMessage.timestampSeconds else null,
            clickEventDispatcher = dispatcher
        )
}
