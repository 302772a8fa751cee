/*
 * Builds UserNoticeViewState objects for chat notices: watch-streak milestones, automatic and
 * custom channel-point reward redemptions, no-input reward redemptions and subscription notices.
 * Each public method first builds a system-message span, either from an annotated string resource
 * through AnnotationSpanHelper or from SubNoticeSpannableFactory. Most then add a span for the
 * attached chat message through createChatMessageSpan, which yields null when there is no message
 * or it has nothing visible. The results go into a UserNoticeViewState with a notice config that
 * picks the icon and styling. The class holds no state beyond its injected helpers, so its methods
 * can be called in any order.
 */
package tv.twitch.android.shared.chat.messages.refactor

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.ui.kit.resources.R as UiKitR
import tv.twitch.android.models.webview.WebViewSource
import tv.twitch.android.shared.chat.messagefactory.ChatMessageSpanGroup
import tv.twitch.android.shared.chat.messagefactory.TextStyle
import tv.twitch.android.shared.chat.messagefactory.adapteritem.UserNoticeConfig
import tv.twitch.android.shared.chat.messagefactory.adapteritem.UserNoticeViewState
import tv.twitch.android.shared.chat.messages.refactor.data.AutomaticRewardsNoticeType
import tv.twitch.android.shared.chat.messages.refactor.data.ChatMessage
import tv.twitch.android.shared.chat.messages.refactor.data.SubNoticeUser
import tv.twitch.android.shared.chat.pub.model.messages.MessageTokenV2
import tv.twitch.android.shared.chat.util.ChatItemClickEvent
import tv.twitch.android.shared.subscriptions.SubNoticeSpannableFactory
import tv.twitch.android.shared.ui.elements.span.MediaSpan
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.NumberFormatUtil

/**
 * Every builder returns a new view state and shares only the private span and icon helpers below.
 */
class UserNoticeViewStateFactory @Inject constructor(
    private val annotationSpanHelper: AnnotationSpanHelper,
    private val chatMessageSpanFactory: ChatMessageSpanFactoryV2,
    private val coreDateUtil: CoreDateUtil,
    private val numberFormatUtil: NumberFormatUtil,
    private val subNoticeSpannableFactory: SubNoticeSpannableFactory,
) {

    /**
     * Builds the first milestone line: the sender's name in bold and in the sender's colour, then
     * a space, then the points-bonus text when a bonus amount is present. The space is appended
     * even when there is no bonus, so the line then ends in a trailing space.
     */
    private fun getViewerMilestoneLine1Span(
        context: Context,
        senderUsername: String,
        senderDisplayName: String,
        senderColor: Int,
        communityPointBonusAmount: Int?,
        communityPointsIconUrl: String?,
    ): Spanned {
        // The name shown is resolved by DisplayNameFormatter from both the display name and the
        // login username, so the caller passes both, even as empty strings.
        val displayName =
            DisplayNameFormatter.internationalizedDisplayName(context, senderDisplayName, senderUsername)
        val boldColoredNameSpan = SpannableString(displayName)

        // Both spans cover the whole name and are EXCLUSIVE_EXCLUSIVE, so the space and bonus text
        // appended to the builder later do not pick up the colour or bold style.
        boldColoredNameSpan.setSpan(ForegroundColorSpan(senderColor), 0, displayName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        boldColoredNameSpan.setSpan(StyleSpan(Typeface.BOLD), 0, displayName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val pointsBonusSpan: Spannable?

        if (communityPointBonusAmount != null) {
            // The bonus is grouped by the device's default locale; for example, 12500 becomes
            // "12,500" under an English locale.
            val formattedPointsAmount =
                NumberFormat.getInstance(Locale.getDefault()).format(communityPointBonusAmount)

            // The "reward-icon" key in the annotation map matches an annotation in the string
            // resource, where the points icon from createRewardPointIcon is inserted.
            pointsBonusSpan = annotationSpanHelper.createAnnotatedSpannable(
                R.string.watch_streak_user_notice_points_bonus,
                mapOf("reward-icon" to createRewardPointIcon(communityPointsIconUrl)),
                formattedPointsAmount
            )
        } else {
            pointsBonusSpan = null
        }

        val line1Builder = SpannableStringBuilder()
        line1Builder.append(boldColoredNameSpan)
        line1Builder.append(" ")
        if (pointsBonusSpan != null) {
            line1Builder.append(pointsBonusSpan)
        }

        // Returns an immutable copy, so the caller cannot change the builder's text or spans
        // afterwards.
        return SpannedString.valueOf(line1Builder)
    }

    /**
     * Builds the second milestone line from a plurals resource. The raw streak value is passed
     * before the display name and the locale-formatted count, and the "system-msg" annotation in
     * the resource is made bold.
     */
    private fun getViewerMilestoneLine2Span(watchStreakValue: Int, displayName: String): Spanned {
        return annotationSpanHelper
            .createAnnotatedSpannable(
                R.plurals.watch_streak_user_notice_milestone_reached,
                mapOf("system-msg" to AnnotationSpanArgType.Bold),
                watchStreakValue,
                displayName,
                NumberFormat.getInstance(Locale.getDefault()).format(watchStreakValue)
            )
    }

    /**
     * Missing sender username and display name become empty strings, and a missing chat message
     * gives colour 0, timestamp 0 and messageId null. A milestone notice can therefore render
     * without any attached message.
     */
    fun createViewerMilestoneNotice(
        context: Context,
        notice: ChatMessage.ViewerMilestoneNotice,
        chatItemClickEventDispatcher: EventDispatcher<ChatItemClickEvent>
    ): UserNoticeViewState {
        val line1Span = getViewerMilestoneLine1Span(
            context,
            notice.sender.username ?: "",
            notice.sender.displayName ?: "",
            notice.chatMessage?.senderColor ?: 0,
            notice.communityPointBonusAmount,
            notice.communityPointsIconUrl
        )

        val line2Span = getViewerMilestoneLine2Span(
            notice.watchStreakValue,
            notice.sender.displayName ?: ""
        )
        val systemSpanBuilder = SpannableStringBuilder()
        // The two lines are joined with a newline, so the system message always has two lines,
        // even when the second is empty.
        systemSpanBuilder.append(line1Span).append("\n").append(line2Span)

        val systemSpan = SpannedString.valueOf(systemSpanBuilder)

        // When there is no chat message, or it is blank, the message span and raw message stay
        // null and only the system message is shown.
        val chatMessageSpanGroup = (notice.chatMessage)?.let {
            createChatMessageSpan(context, it, TextStyle.ChatMessage, chatItemClickEventDispatcher)
        }

        // Unlike the reward path, rawMessage here comes from the span group's rawMessage field,
        // and long press is always off, even though a dispatcher is passed for clicks.
        return UserNoticeViewState(
            userId = notice.sender.userId,
            timeStampInSeconds = notice.chatMessage?.timestampSeconds ?: 0L,
            messageId = notice.chatMessage?.messageId,
            messageSpan = chatMessageSpanGroup?.mergedSpan,
            rawMessage = chatMessageSpanGroup?.rawMessage,
            systemMessageSpan = systemSpan,
            hasBeenDeleted = notice.chatMessage?.isDeleted ?: false,
            noticeConfig = UserNoticeConfig.GenericNotice(UiKitR.drawable.flame),
            handleLongPress = false
        )
    }

    /**
     * The reward title comes from a string resource chosen by the notice type. Highlighted-message
     * rewards render the user's message with the highlight background colour. Bypass-sub-only
     * rewards get no colour and fall back to plain chat styling.
     */
    fun createAutomaticRewardRedemptionNoticeViewState(
        context: Context,
        notice: ChatMessage.AutomaticChannelPointsMessageRewardRedemptionNotice,
        dispatcher: EventDispatcher<ChatItemClickEvent>?,
    ): UserNoticeViewState {
        return createRewardRedemptionNoticeViewState(
            context = context,
            message = notice.chatMessage,
            communityPointsIconUrl = notice.communityPointsIconUrl,
            rewardCost = notice.rewardCost,
            rewardTitle = StringResource.fromStringId(getRewardTitle(notice.noticeType)),
            messageTextStyle = getRewardBackgroundColor(notice.noticeType)?.let {
                TextStyle.HighlightedMessage(it)
            } ?: TextStyle.ChatMessage,
            eventDispatcher = dispatcher
        )
    }

    /**
     * Custom rewards carry a title string made by the streamer rather than a resource id, and
     * their message text always uses plain chat styling.
     */
    fun createCustomRewardRedemptionNotice(
        context: Context,
        notice: ChatMessage.CustomChannelPointsMessageRewardRedemptionNotice,
        dispatcher: EventDispatcher<ChatItemClickEvent>?
    ): UserNoticeViewState {
        return createRewardRedemptionNoticeViewState(
            context = context,
            message = notice.chatMessage,
            communityPointsIconUrl = notice.communityPointsIconUrl,
            rewardCost = notice.rewardCost,
            rewardTitle = StringResource.fromString(notice.rewardTitle),
            messageTextStyle = TextStyle.ChatMessage,
            eventDispatcher = dispatcher
        )
    }

    /**
     * Shared by both message-bearing reward notices. It formats the title and cost into the
     * reward_redemption resource with the points icon, wraps that in a system-message span, and
     * hands everything to createUserNoticeViewState.
     */
    private fun createRewardRedemptionNoticeViewState(
        context: Context,
        message: ChatMessage.LiveChatMessage?,
        communityPointsIconUrl: String?,
        rewardCost: Int,
        rewardTitle: StringResource,
        messageTextStyle: TextStyle,
        eventDispatcher: EventDispatcher<ChatItemClickEvent>?
    ): UserNoticeViewState {
        val userNoticeSpan = annotationSpanHelper.createAnnotatedSpannable(
            R.string.reward_redemption,
            mapOf("reward-icon" to createRewardPointIcon(communityPointsIconUrl)),
            rewardTitle.getString(context),
            numberFormatUtil.format(rewardCost)
        )

        val systemSpan = chatMessageSpanFactory.createSystemMessageSpan(userNoticeSpan)

        return createUserNoticeViewState(
            context = context,
            systemSpan = systemSpan,
            message = message,
            textStyle = messageTextStyle,
            config = UserNoticeConfig.GenericNotice(),
            eventDispatcher = eventDispatcher
        )
    }

    /**
     * The message parameter is nullable, but this method needs a non-null message: the !! on
     * sender throws NullPointerException when it is null. The message span may still be null if
     * the message is blank.
     */
    private fun createUserNoticeViewState(
        context: Context,
        message: ChatMessage.LiveChatMessage?,
        textStyle: TextStyle,
        config: UserNoticeConfig,
        eventDispatcher: EventDispatcher<ChatItemClickEvent>?,
        systemSpan: Spanned
    ): UserNoticeViewState {
        val chatMessageSpanGroup = createChatMessageSpan(context, message, textStyle, eventDispatcher)

        return UserNoticeViewState(
            userId = message!!.sender.userId,
            timeStampInSeconds = message.timestampSeconds,
            messageId = message.messageId,
            messageSpan = chatMessageSpanGroup?.mergedSpan,
            rawMessage = chatMessageSpanGroup?.messageSpan?.toString(),
            systemMessageSpan = systemSpan,
            hasBeenDeleted = message.isDeleted,
            noticeConfig = config,
            handleLongPress = eventDispatcher != null
        )
    }

    // Returns null when there is no message or it only contains blank text tokens.
    private fun createChatMessageSpan(
        context: Context,
        message: ChatMessage.LiveChatMessage?,
        textStyle: TextStyle,
        eventDispatcher: EventDispatcher<ChatItemClickEvent>?
    ): ChatMessageSpanGroup? {
        // An empty token list returns null here, before the blank check runs.
        message ?: return null
        val messageTokens = message.messageTokens.takeIf { it.isNotEmpty() } ?: return null
        // A message counts as non-blank if any token is either a text token with non-whitespace
        // text or any token that is not text at all. For example, [TextToken("  ")] gives null,
        // while [TextToken(" "), any non-text token] builds a span.
        val isMessageNonBlank = messageTokens.any {
            (it is MessageTokenV2.TextToken && it.text.isNotBlank()) || it !is MessageTokenV2.TextToken
        }

        return if (isMessageNonBlank) {
            // Mentions are always highlighted, and no timestamp is rendered inside the message
            // span, since the notice keeps the time separately in the view state.
            chatMessageSpanFactory.createChatMessageSpanGroup(
                context = context,
                badges = message.senderBadges,
                sender = message.sender,
                color = message.senderColor,
                tokens = message.messageTokens,
                isDeleted = message.isDeleted,
                isDeletedClickable = message.isDeletedMessageClickable,
                isAction = message.isAction,
                chatMessageId = message.messageId,
                textStyle = textStyle,
                highlightMentions = true,
                options = ChatMessageUrlOptions(true, WebViewSource.Chat, null, null),
                timestamp = null,
                clickEventDispatcher = eventDispatcher
            )
        } else null
    }

    /**
     * The when covers all four subscription notice types with no else branch, so adding a new type
     * makes this fail to compile until it is handled. The gift notice branch builds its text from
     * notice.info alone, so the display name computed above is not used there.
     */
    private fun getSubNoticeSystemMessage(context: Context, notice: ChatMessage.SubscriptionNotice): Spanned? {
        val subDisplayStr = getSubNoticeUserDisplayName(context, notice.subscriber)

        return when (notice) {
            is ChatMessage.SubscriptionNotice.DefaultSubscriptionNotice -> {
                subNoticeSpannableFactory.subPurchaseAndResubNoticeSpannable(subDisplayStr, notice.info)
            }

            is ChatMessage.SubscriptionNotice.ExtendSubscriptionNotice -> {
                subNoticeSpannableFactory.subExtendNoticeSpannable(subDisplayStr, notice.subPlan, notice.endMonth)
            }

            is ChatMessage.SubscriptionNotice.GiftSubscriptionNotice -> {
                subNoticeSpannableFactory.subGiftNoticeSpannable(notice.info)
            }

            is ChatMessage.SubscriptionNotice.MassGiftSubscriptionNotice -> {
                subNoticeSpannableFactory.subMassGiftNoticeSpannable(subDisplayStr, notice.channelDisplayName, notice.info)
            }
        }
    }

    /**
     * The message span is built before the system message, but if the sub factory returns no
     * system message the whole notice is dropped and null is returned.
     */
    fun createSubNotice(
        context: Context,
        message: ChatMessage.SubscriptionNotice,
        dispatcher: EventDispatcher<ChatItemClickEvent>? = null
    ): UserNoticeViewState? {
        val messageSpan = createChatMessageSpan(context, message.chatMessage, TextStyle.ChatMessage, dispatcher)
        val systemSpan = getSubNoticeSystemMessage(context, message) ?: return null

        return UserNoticeViewState(
            userId = message.subscriber.subscriber.userId,
            timeStampInSeconds = message.chatMessage?.timestampSeconds
                ?: TimeUnit.MILLISECONDS.toSeconds(coreDateUtil.currentTimeInMillis),
            messageId = message.chatMessage?.messageId,
            messageSpan = messageSpan?.mergedSpan,
            rawMessage = messageSpan?.messageSpan?.toString(),
            systemMessageSpan = systemSpan,
            hasBeenDeleted = message.chatMessage?.isDeleted ?: false,
            noticeConfig = createUserNoticeConfigForSubNotice(message.creatorColor, message.subscriber),
            handleLongPress = false
        )
    }

    /**
     * Anonymous gifters get the anonymous-gift icon centred. Everyone else gets a special notice
     * with only the creator colour and the default icon settings.
     */
    private fun createUserNoticeConfigForSubNotice(creatorColor: Int?, subscriber: SubNoticeUser): UserNoticeConfig {
        return if (subscriber.isAnonymous) {
            UserNoticeConfig.SpecialNotice(
                creatorColor = creatorColor,
                noticeIconId = CoreResourcesR.drawable.ic_gift_anonymous,
                noticeIconAlignment = UserNoticeConfig.NoticeIconAlignment.CENTERED
            )
        } else {
            UserNoticeConfig.SpecialNotice(creatorColor)
        }
    }

    /**
     * Anonymous subscribers are shown under a localized placeholder name instead of their real
     * display name.
     */
    private fun getSubNoticeUserDisplayName(context: Context, subscriber: SubNoticeUser): String {
        return if (subscriber.isAnonymous) {
            context.getString(R.string.chat_user_notice_anonymous_gifter_display_name)
        } else {
            DisplayNameFormatter.internationalizedDisplayName(
                context,
                subscriber.subscriber.displayName,
                subscriber.subscriber.username
            )
        }
    }

    /**
     * Returns a colour resource id, not a resolved colour int. Null means the message keeps plain
     * chat styling.
     */
    private fun getRewardBackgroundColor(noticeType: AutomaticRewardsNoticeType): Int? {
        return when (noticeType) {
            AutomaticRewardsNoticeType.HighlightedMessage -> CoreResourcesR.color.highlight_message_color
            AutomaticRewardsNoticeType.BypassSubOnlyMode -> null
        }
    }

    /**
     * Both notice types map to a string resource id, which is resolved later through
     * StringResource.fromStringId.
     */
    private fun getRewardTitle(noticeType: AutomaticRewardsNoticeType): Int {
        return when (noticeType) {
            AutomaticRewardsNoticeType.HighlightedMessage -> R.string.reward_highlight_message
            AutomaticRewardsNoticeType.BypassSubOnlyMode -> R.string.reward_sub_only_message
        }
    }

    /**
     * A null, empty or whitespace-only URL falls back to the bundled crystal-ball drawable.
     * Otherwise the icon is loaded from the URL. Both use the Reward media type, so they are sized
     * and placed the same way in the text.
     */
    private fun createRewardPointIcon(pointsIconUrl: String?): AnnotationSpanArgType {
        return if (pointsIconUrl.isNullOrBlank()) {
            AnnotationSpanArgType.LocalImage(
                tv.twitch.android.shared.community.points.R.drawable.ic_crystal_ball,
                MediaSpan.Type.Reward
            )
        } else {
            AnnotationSpanArgType.RemoteImage(pointsIconUrl, MediaSpan.Type.Reward)
        }
    }

    /**
     * Used for rewards redeemed without user input. There is no chat message, so the message id,
     * span and raw text are null, the timestamp is the current time, and a missing redeemer
     * display name becomes an empty string.
     */
    fun createNoInputRewardRedeemedNotice(message: ChatMessage.ChannelPointsRewardRedemptionNotice): UserNoticeViewState {
        val rewardPointIcon = createRewardPointIcon(message.communityPointsIconUrl)

        val userNoticeSpan = annotationSpanHelper.createAnnotatedSpannable(
            R.string.reward_redemption_notice_without_input,
            mapOf("reward-icon" to rewardPointIcon),
            message.rewardRedeemer.displayName ?: "",
            message.rewardTitle,
            numberFormatUtil.format(message.rewardCost)
        )

        return UserNoticeViewState(
            userId = message.rewardRedeemer.userId,
            timeStampInSeconds = TimeUnit.MILLISECONDS.toSeconds(coreDateUtil.currentTimeInMillis),
            messageId = null,
            messageSpan = null,
            rawMessage = null,
            systemMessageSpan = chatMessageSpanFactory.createSystemMessageSpan(userNoticeSpan),
            hasBeenDeleted = false,
            noticeConfig = UserNoticeConfig.GenericNotice(),
            handleLongPress = false
        )
    }
}
