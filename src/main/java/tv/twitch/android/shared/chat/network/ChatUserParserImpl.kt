/*
 * Turns GraphQL chat-user responses into ChatUser models. Identity fields come from the core user
 * model built from userModelFragment. The chat color is parsed through colorUtil, and the account
 * creation date is converted to milliseconds through coreDateUtil. Gift eligibility is derived
 * from the channel's subscription products by giftSubscriptionModelParser. Both query parsers
 * throw when no user can be built, and a separate overload merges an existing ChatUser with
 * moderation flags from a ChatStatusModel.
 */
package tv.twitch.android.shared.chat.network

import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreUserModelParser
import tv.twitch.android.models.ChatStatusModel
import tv.twitch.android.models.social.ChatUser
import tv.twitch.android.models.subscriptions.StandardGiftEligibility
import tv.twitch.android.shared.chat.pub.ChatUserParser
import tv.twitch.android.shared.subscriptions.network.GiftSubscriptionModelParser
import tv.twitch.android.util.ColorUtil
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.ChatUserQuery
import tv.twitch.gql.ChatUserStatusQuery

class ChatUserParserImpl @Inject constructor(
    private val userModelParser: CoreUserModelParser,
    private val coreDateUtil: CoreDateUtil,
    private val colorUtil: ColorUtil,
    private val giftSubscriptionModelParser: GiftSubscriptionModelParser
) : ChatUserParser {
    /**
     * The only normal exit is the return inside the nested let/run. A null user, fragment or
     * parsed model falls through to the throw. A null channel leaves gift eligibility computed
     * from an empty product list.
     */
    fun parseChatUser(data: ChatUserQuery.Data): ChatUser {
        data.user?.userModelFragment?.let {
            userModelParser.fromUserModelFragment(it)?.run {
                return ChatUser(
                    username = name,
                    displayName = displayName,
                    chatColor = colorUtil.safeParseColor(chatColorHex),
                    userId = id,
                    standardGiftEligibility = getStandardGiftEligibility(data.channel?.subscriptionProducts),
                    createDateMillis = getAccountCreationDate()?.let { coreDateUtil.getDateInMillis(it) }
                )
            }
        }

        throw Throwable("no user found")
    }

    /**
     * Builds a new ChatUser that keeps name, color, id, creation date and gift eligibility from
     * chatUser. The moderator, ban and timeout flags are replaced with those from statusModel.
     */
    override fun parseChatUser(
        chatUser: ChatUser,
        statusModel: ChatStatusModel
    ): ChatUser {
        return ChatUser(
            chatUser.username,
            chatUser.displayName,
            chatUser.chatColor,
            chatUser.userId,
            createDateMillis = chatUser.createDateMillis,
            isMod = statusModel.isModerator,
            isBanned = statusModel.isBanned,
            isTimedOut = statusModel.isTimedOut,
            standardGiftEligibility = chatUser.standardGiftEligibility
        )
    }

    /**
     * The status query has no subscription products, so eligibility is always computed from an
     * empty list. A ban status with any expiresAt counts as a timeout, while only isPermanent
     * marks a ban. For example, expiresAt set with isPermanent false gives timed out but not
     * banned. With no ban status, both flags are false.
     */
    fun parseChatUserStatus(data: ChatUserStatusQuery.Data): ChatUser {
        data.user?.userModelFragment?.let {
            userModelParser.fromUserModelFragment(it)?.run {
                return ChatUser(
                    username = name,
                    displayName = displayName,
                    chatColor = colorUtil.safeParseColor(chatColorHex),
                    userId = id,
                    standardGiftEligibility = getStandardGiftEligibility(null),
                    createDateMillis = getAccountCreationDate()?.let { coreDateUtil.getDateInMillis(it) },
                    isTimedOut = data.chatRoomBanStatus?.expiresAt != null,
                    isBanned = data.chatRoomBanStatus?.isPermanent ?: false,
                    isMod = data.user.isModerator
                )
            }
        }

        throw Throwable("no user found")
    }

    /**
     * Drops a null list, null entries and entries without a fragment. For example, [A, null, B
     * with no fragment] becomes [A's fragment], and a null list becomes empty.
     */
    private fun getStandardGiftEligibility(eligibleGiftProducts: List<ChatUserQuery.SubscriptionProduct?>?): StandardGiftEligibility {
        val fragments = eligibleGiftProducts
            ?.mapNotNull { it?.standardGiftSubscriptionProductFragment }
            .orEmpty()
        return giftSubscriptionModelParser.getStandardGiftEligibilityForChatUser(fragments)
    }
}
