/*
 * Turns a subscription chat notice into a chat list item. The notice text comes from the
 * sub-notice spannable factory, and any user message attached to the notice is rendered into a
 * span group. The result is then wrapped as either a goal item or a plain user-notice item. A
 * sender whose user id equals ANONYMOUS_GIFTER_ID gets a localized anonymous name and a centered
 * gift icon in place of their own name. The goal item is built only when the creator goals
 * experiment is enabled and the notice yields a goal model.
 */
package tv.twitch.android.shared.chat.messagefactory

import android.content.ContextWrapper
import android.text.Spannable
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.models.creatorgoals.CreatorGoalContributionType
import tv.twitch.android.models.creatorgoals.CreatorGoalNoticeModel
import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.models.webview.WebViewSource
import tv.twitch.android.shared.bits.cheermote.CheermotesHelper
import tv.twitch.android.shared.chat.ChatMessageDelegate
import tv.twitch.android.shared.chat.chatsource.IClickableUsernameSpanListener
import tv.twitch.android.shared.chat.messagefactory.adapteritem.SubGoalUserNoticeRecyclerItem
import tv.twitch.android.shared.chat.messagefactory.adapteritem.UserNoticeConfig
import tv.twitch.android.shared.chat.messagefactory.adapteritem.UserNoticeRecyclerItem
import tv.twitch.android.shared.chat.messagefactory.util.ChatSubscriptionNoticeWrapper
import tv.twitch.android.shared.chat.pub.messages.ui.ChatAdapterItem
import tv.twitch.android.shared.chat.util.ChatItemClickEvent
import tv.twitch.android.shared.creator.goals.CreatorGoalsExperiment
import tv.twitch.android.shared.subscriptions.SubNoticeSpannableFactory
import tv.twitch.chat.library.model.ChatMessageInfo
import tv.twitch.chat.library.model.ChatSubscriptionNotice

class SubNoticeChatMessageFactory @Inject constructor(
    private val context: ContextWrapper,
    private val subNoticeSpannableFactory: SubNoticeSpannableFactory,
    private val creatorGoalsExperiment: CreatorGoalsExperiment,
    private val chatMessageSpanFactory: ChatMessageSpanFactory
) {
    companion object {
        const val ANONYMOUS_GIFTER_ID = 274598607
    }

    /**
     * Returns null when the spannable factory produces no notice text, so callers must handle a
     * notice that yields no item. Both item types receive the merged span, the message span as
     * plain text and the deleted flag of the user message.
     */
    fun createSubNoticeMessageItem(
        subNotice: ChatSubscriptionNotice,
        channelId: Int,
        channelDisplayName: String,
        colorInt: Int?,
        nameColor: Int,
        clickableUsernameSpanListener: IClickableUsernameSpanListener?,
        elementId: String?,
        chatItemClickEventDispatcher: EventDispatcher<ChatItemClickEvent>,
        followerEmotes: Set<EmoteModel.WithOwner>,
        cheermotesHelper: CheermotesHelper?,
    ): ChatAdapterItem? {
        val messageInfo = subNotice.userMessage
        // Computed once because both the display name and the plain item's icon config depend on
        // it.
        val isMessageFromAnonymousGifter = isMessageFromAnonymousGifter(messageInfo)
        val userDisplayName = getSubNoticeUserDisplayName(messageInfo, isMessageFromAnonymousGifter)
        val noticeSpannable: Spannable = subNoticeSpannableFactory.subNoticeSpannable(
            channelDisplayName,
            userDisplayName,
            subNotice
        ) ?: return null
        val spanGroup = if (messageInfo.tokens.isEmpty()) {
            // No message text accompanies the notice
            ChatMessageSpanGroup.BLANK
        } else {
            chatMessageSpanFactory.createChatMessageSpanGroup(
                context = context,
                chatMessageInterface = ChatMessageDelegate(messageInfo),
                hasClickableLink = true,
                hasChatMentions = false,
                nameColorResolver = { nameColor },
                channelId = channelId,
                webViewSourceTrackingParam = WebViewSource.Chat,
                id = elementId,
                dispatcher = chatItemClickEventDispatcher,
                followerEmotes = followerEmotes,
                parsedEmotesHelper = cheermotesHelper,
            )
        }
        // When the feature is off, parsing is skipped, so any goal data in the notice is ignored
        // and the plain item is produced.
        val creatorGoalNoticeModel =
            if (creatorGoalsExperiment.isCreatorGoalsFeatureEnabled()) {
                parseCreatorGoalNoticeModel(subNotice)
            } else null
        // The fallback after the elvis runs only when the goal model is null. The anonymous-gifter
        // icon config reaches only the plain item, because the goal item takes its own
        // NoticeConfig built from the color and the goal model.
        return creatorGoalNoticeModel?.let {
            SubGoalUserNoticeRecyclerItem(
                ContextWrapper(context),
                messageInfo.userInfo.userId,
                messageInfo.timestamp,
                spanGroup.mergedSpan,
                SubGoalUserNoticeRecyclerItem.NoticeConfig(
                    colorInt,
                    creatorGoalNoticeModel
                ),
                noticeSpannable,
                chatItemClickEventDispatcher,
                elementId,
                spanGroup.messageSpan?.toString(),
                messageInfo.flags.deleted
            )
        } ?: UserNoticeRecyclerItem(
            messageInfo.userInfo.userId,
            messageInfo.timestamp,
            spanGroup.mergedSpan,
            createUserNoticeConfigForSubNotice(colorInt, isMessageFromAnonymousGifter),
            noticeSpannable,
            chatItemClickEventDispatcher,
            elementId,
            spanGroup.messageSpan?.toString(),
            messageInfo.flags.deleted
        )
    }

    private fun isMessageFromAnonymousGifter(messageInfo: ChatMessageInfo): Boolean {
        // A null userId counts as not anonymous, because the safe call yields null, which is not
        // equal to true. For example, userId 274598607 gives true, while userId 5 or null gives
        // false.
        return messageInfo.userInfo.userId?.equals(ANONYMOUS_GIFTER_ID) == true
    }

    private fun getSubNoticeUserDisplayName(
        messageInfo: ChatMessageInfo,
        isMessageFromAnonymousGifter: Boolean
    ) = if (isMessageFromAnonymousGifter) {
        context.getString(string.chat_user_notice_anonymous_gifter_display_name)
    } else {
        // Non-anonymous senders get the formatter's name, built from their display name and user
        // name.
        DisplayNameFormatter.internationalizedDisplayName(
            context,
            messageInfo.userInfo.displayName,
            messageInfo.userInfo.userName
        )
    }

    private fun createUserNoticeConfigForSubNotice(
        colorInt: Int?,
        isMessageFromAnonymousGifter: Boolean
    ) = if (isMessageFromAnonymousGifter) {
        UserNoticeConfig.SpecialNotice(
            creatorColor = colorInt,
            noticeIconId = drawable.ic_gift_anonymous,
            noticeIconAlignment = UserNoticeConfig.NoticeIconAlignment.CENTERED
        )
    } else {
        // Other senders get a special notice carrying only the creator color, with the icon and
        // alignment left at their defaults.
        UserNoticeConfig.SpecialNotice(colorInt)
    }

    /**
     * Returns null unless the contribution type string is present and safeValueOf maps it to a
     * non-null type, and the target count is also present. Current contributions and the
     * description are passed through unchecked. For example, a valid type with a null target gives
     * null, while a valid type with a present target gives a model.
     */
    private fun parseCreatorGoalNoticeModel(notice: ChatSubscriptionNotice): CreatorGoalNoticeModel? {
        val chatSubscriptionNoticeWrapper = ChatSubscriptionNoticeWrapper(notice)
        val contributionType = chatSubscriptionNoticeWrapper.contributionTypeStr
            ?.let { CreatorGoalContributionType.safeValueOf(it) }
        return contributionType?.let {
            val current = chatSubscriptionNoticeWrapper.currentContributions
            val target = chatSubscriptionNoticeWrapper.targetContributions
            target?.let {
                CreatorGoalNoticeModel(
                    contributionType = contributionType,
                    currentContributions = current,
                    targetContributions = target,
                    description = chatSubscriptionNoticeWrapper.description,
                )
            }
        }
    }
}
