/*
 * Turns chat notice events and channel-points no-input reward redemptions into ChatMessage items
 * for the chat list. Both sources are merged into one Flowable. Each event is paired with the
 * latest LiveChatMessageData, which supplies the creator color, moderator status and community
 * points icon. Notice events are sent by kind to parse helpers, and kinds that map to null produce
 * no message. Subscription notices branch again on their notice type, and every branch builds its
 * user and embedded chat message through the same two helpers.
 */
package tv.twitch.android.shared.chat.messages.refactor.data

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.chat.messages.ChatMessageUser
import tv.twitch.android.shared.chat.observables.ChatConnectionController
import tv.twitch.android.shared.chat.pub.events.ChatNoticeEvent
import tv.twitch.android.shared.chat.pub.model.ChannelNotice
import tv.twitch.android.shared.community.points.data.CommunityPointsDataProvider
import tv.twitch.android.shared.subscriptions.parsers.GiftSubscriptionNoticeInfoParser
import tv.twitch.android.shared.subscriptions.parsers.SubscriptionNoticeInfoParser
import tv.twitch.android.shared.subscriptions.toSubPlan
import tv.twitch.android.util.flow
import tv.twitch.android.util.toMaybe
import tv.twitch.chat.library.model.ChatMessageInfo
import tv.twitch.chat.library.model.ChatSubscriptionNoticeType

/**
 * Holds only injected collaborators and no mutable state, so each call to noticesObserver builds a
 * fresh chain of subscriptions.
 */
class ChatNoticesProvider @Inject constructor(
    private val context: Context,
    private val chatConnectionController: ChatConnectionController,
    private val chatMessageParser: ChatMessageV2Parser,
    private val communityPointsDataProvider: CommunityPointsDataProvider,
    private val giftSubscriptionNoticeInfoParser: GiftSubscriptionNoticeInfoParser,
    private val liveChatMessageDataProvider: LiveChatMessageDataProvider,
    private val subscriptionNoticeInfoParser: SubscriptionNoticeInfoParser
) {
    /**
     * Merge interleaves the two streams in whatever order they emit. Nothing orders a redemption
     * against a notice, and an error from either source ends the merged stream.
     */
    fun noticesObserver(): Flowable<ChatMessage> {
        return Flowable.merge(channelPointsRedemptionObserver(), receivedChatNoticesObserver())
    }

    /**
     * Because of withLatestFrom, a redemption that arrives before dataObserver has emitted
     * anything is dropped rather than buffered.
     */
    private fun channelPointsRedemptionObserver(): Flowable<ChatMessage> {
        // switchMap drops the redemption subscription for the previous broadcaster whenever new
        // broadcaster info arrives. The filter then keeps only redemptions whose channelId equals
        // the current channel id, so rewards redeemed in another channel never reach chat.
        return chatConnectionController.observeBroadcasterInfo()
            .switchMap { event ->
                communityPointsDataProvider.observeNoInputRewardRedeemedReceived()
                    .filter { redemption -> redemption.channelId == event.channelInfo.id }
            }
            .flow()
            .withLatestFrom(liveChatMessageDataProvider.dataObserver(), { redemption, data ->
                data to redemption
            })
            .map { (data, redemption) ->
                ChatMessage.ChannelPointsRewardRedemptionNotice(
                    communityPointsIconUrl = data.communityPointsMessageData.communityPointsIconUrl,
                    rewardCost = redemption.reward.cost,
                    rewardRedeemer = ChatMessageUser(redemption.user.id, redemption.user.login, redemption.user.displayName),
                    rewardTitle = redemption.reward.title
                )
            }
    }

    private fun receivedChatNoticesObserver(): Flowable<ChatMessage> {
        // Notices that arrive before any LiveChatMessageData exists are discarded by
        // withLatestFrom. Later notices use whichever data value was emitted most recently.
        return chatConnectionController.observeNoticeEvents()
            .withLatestFrom(
                liveChatMessageDataProvider.dataObserver(), { event, data ->
                    event to data
                })
            .flatMapMaybe { (event, data) ->
                when (event) {
                    is ChatNoticeEvent.SubscriptionNoticeEvent -> parseSubscriptionNotice(data, event)
                    is ChatNoticeEvent.RaidNoticeEvent -> parseRaidNotice(data, event)
                    is ChatNoticeEvent.UnraidNoticeEvent -> chatMessageParser.convertToSystemMessage(
                        StringResource.fromStringId(R.string.raid_cancel_success),
                        isModerator = false
                    )
                    is ChatNoticeEvent.ViewerMilestoneNoticeEvent -> parseViewerMilestoneNotice(data, event)
                    is ChatNoticeEvent.RewardGiftNoticeEvent -> null
                    is ChatNoticeEvent.ChannelNoticeEvent -> {
                        // Ignored and unlocalized channel notices yield null and are skipped. The
                        // other two kinds are shown as plain system messages built from the notice
                        // text.
                        when (val channelNotice = event.channelNotice) {
                            is ChannelNotice.IgnoredChannelNotice, is ChannelNotice.UnlocalizedChannelNotice -> null
                            is ChannelNotice.RegularChannelNotice -> chatMessageParser.convertToSystemMessage(
                                StringResource.fromString(event.channelNotice.message), isModerator = false
                            )
                            is ChannelNotice.ModVariableChannelNotice -> {
                                // Moderators see modMessage and everyone else sees the regular
                                // message. For example, with data.isModerator true, the mod
                                // variant is rendered. isModerator = false is still passed to the
                                // parser in both cases.
                                val message = if (data.isModerator) channelNotice.modMessage else event.channelNotice.message
                                chatMessageParser.convertToSystemMessage(
                                    StringResource.fromString(message), isModerator = false
                                )
                            }
                        }
                    }
                    is ChatNoticeEvent.CharityDonationChatNoticeEvent -> null
                    is ChatNoticeEvent.CheeringExplicitPurchaseNoticeEvent -> null
                }.toMaybe()
            }
    }

    /**
     * Copies the raider's identity, profile image and viewer count from the notice. The creator
     * color comes from the latest chat data.
     */
    private fun parseRaidNotice(
        data: LiveChatMessageData,
        event: ChatNoticeEvent.RaidNoticeEvent
    ): ChatMessage {
        return ChatMessage.RaidNotice(
            raidingUser = ChatMessageUser(
                event.notice.raidingUserInfo.userId,
                event.notice.raidingUserInfo.userName,
                event.notice.raidingUserInfo.displayName
            ),
            profileImageUrl = event.notice.profileImageUrl,
            viewerCount = event.notice.viewerCount,
            creatorColor = data.creatorColor
        )
    }

    /**
     * The embedded chat message exists only when the notice carries chatMessageInfo. It is
     * converted under the event's channel id with the notice's messageId, and otherwise it stays
     * null.
     */
    private fun parseViewerMilestoneNotice(
        data: LiveChatMessageData,
        event: ChatNoticeEvent.ViewerMilestoneNoticeEvent
    ): ChatMessage {
        return ChatMessage.ViewerMilestoneNotice(
            sender = ChatMessageUser(event.notice.userId.toInt(), event.notice.username, event.notice.userDisplayName),
            communityPointsIconUrl = data.communityPointsMessageData.communityPointsIconUrl,
            watchStreakValue = event.notice.watchStreakValue,
            communityPointBonusAmount = event.notice.communityPointBonusAmount,
            chatMessage = event.notice.chatMessageInfo?.let {
                chatMessageParser.convertChatMessage(
                    event.channelId,
                    data,
                    event.notice.messageId,
                    it
                )
            }
        )
    }

    private fun parseSubscriptionNotice(
        data: LiveChatMessageData,
        event: ChatNoticeEvent.SubscriptionNoticeEvent
    ): ChatMessage? {
        // SubGift, SubMassGift and ExtendSub have dedicated branches. Every other type, including
        // ordinary new subs and resubs, falls through to the default notice with isExtension
        // false.
        return when (event.notice.type) {
            ChatSubscriptionNoticeType.SubGift -> parseGiftSubscriptionNotice(data, event)
            ChatSubscriptionNoticeType.SubMassGift -> parseMassGiftSubscriptionNotice(data, event)
            ChatSubscriptionNoticeType.ExtendSub -> parseNonGiftSubscriptionNotice(data, event, isExtension = true)
            else -> parseNonGiftSubscriptionNotice(data, event, isExtension = false)
        }
    }

    private fun parseGiftSubscriptionNotice(
        data: LiveChatMessageData,
        event: ChatNoticeEvent.SubscriptionNoticeEvent
    ): ChatMessage? {
        // The sender name given to the gift parser is the display name of the user who sent the
        // notice.
        val userMessage = event.notice.userMessage
        val giftInfo = giftSubscriptionNoticeInfoParser.parseGiftSubscriptionNoticeInfo(
            context = context,
            senderName = userMessage.userInfo.displayName,
            subNotice = event.notice
        )

        // When the gift parser returns null, this returns null as well, so the gift notice emits
        // nothing. This is the only subscription path that can return null.
        return giftInfo?.let {
            ChatMessage.SubscriptionNotice.GiftSubscriptionNotice(
                getSubNoticeUser(userMessage),
                getSubNoticeChatMessage(data, event, userMessage),
                data.creatorColor,
                it
            )
        }
    }

    private fun parseMassGiftSubscriptionNotice(
        data: LiveChatMessageData,
        event: ChatNoticeEvent.SubscriptionNoticeEvent
    ): ChatMessage {
        val userMessage = event.notice.userMessage
        // event.displayName is used twice: once on the notice itself and once as the channel
        // display name given to the mass-gift info parser.
        return ChatMessage.SubscriptionNotice.MassGiftSubscriptionNotice(
            getSubNoticeUser(userMessage),
            getSubNoticeChatMessage(data, event, userMessage),
            data.creatorColor,
            event.displayName,
            giftSubscriptionNoticeInfoParser.parseMassGiftSubscriptionNoticeInfo(
                context = context,
                senderName = userMessage.userInfo.displayName,
                channelDisplayName = event.displayName,
                subNotice = event.notice
            )
        )
    }

    private fun parseNonGiftSubscriptionNotice(
        data: LiveChatMessageData,
        event: ChatNoticeEvent.SubscriptionNoticeEvent,
        isExtension: Boolean
    ): ChatMessage {
        val userMessage = event.notice.userMessage
        val subNoticeUser = getSubNoticeUser(userMessage)
        val subNoticeChatMessage = getSubNoticeChatMessage(data, event, userMessage)

        // An extension carries the plan converted with toSubPlan and the benefit end month. All
        // other non-gift subs carry info parsed from the whole notice.
        return if (isExtension) {
            ChatMessage.SubscriptionNotice.ExtendSubscriptionNotice(
                subNoticeUser,
                subNoticeChatMessage,
                data.creatorColor,
                event.notice.plan.toSubPlan(),
                event.notice.benefitEndMonth
            )
        } else {
            ChatMessage.SubscriptionNotice.DefaultSubscriptionNotice(
                subNoticeUser,
                subNoticeChatMessage,
                data.creatorColor,
                subscriptionNoticeInfoParser.toSubscriptionNoticeInfo(event.notice)
            )
        }
    }

    /**
     * All three subscription paths use this helper to turn the subscriber's attached message into
     * a chat message. It keys the message by the notice's messageId under the event's channel id.
     */
    private fun getSubNoticeChatMessage(
        data: LiveChatMessageData,
        event: ChatNoticeEvent.SubscriptionNoticeEvent,
        userMessage: ChatMessageInfo
    ) = chatMessageParser.convertChatMessage(
        event.channelId,
        data,
        event.notice.messageId,
        userMessage
    )

    /**
     * Wraps the id, login name and display name from userMessage.userInfo. The gift, mass-gift and
     * non-gift notices all take their user from here.
     */
    private fun getSubNoticeUser(userMessage: ChatMessageInfo) = SubNoticeUser(
        ChatMessageUser(
            userMessage.userInfo.userId,
            userMessage.userInfo.userName,
            userMessage.userInfo.displayName
        )
    )
}
