/*
 * Turns a pin event's container into paid, cheer or creator pin models. Numbers in the metadata
 * arrive as strings, and the methods parse them with toIntOrNull. parsePaidModel serves both paid
 * pins and cheers. parseCommon and parseToken build the content and author shared by all three.
 */
package tv.twitch.android.shared.chat.network.pinnedchat.pubsub

import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.shared.chat.network.pinnedchat.PinnedChatBadgeParser
import tv.twitch.android.shared.chat.network.pinnedchat.PinnedChatMessageState
import tv.twitch.android.shared.chat.network.pinnedchat.model.CreatorPinnedChatTime
import tv.twitch.android.shared.chat.network.pinnedchat.model.CreatorPinnedChatUiModel
import tv.twitch.android.shared.chat.network.pinnedchat.model.PaidPinnedChatLevel
import tv.twitch.android.shared.chat.network.pinnedchat.model.PaidPinnedChatUiModel
import tv.twitch.android.shared.chat.network.pinnedchat.model.PinnedChatCommonUiModel
import tv.twitch.android.shared.chat.network.pinnedchat.pubsub.containers.PinnedChatMessageContainer
import tv.twitch.android.shared.chat.pub.messages.data.ChatMessageAuthor
import tv.twitch.android.shared.chat.pub.messages.data.ChatMessageContent
import tv.twitch.android.shared.chat.pub.model.messages.AutoModMessageFlags
import tv.twitch.android.shared.chat.pub.model.messages.MessageToken
import tv.twitch.android.shared.currency.CurrencyDisplayHelper
import tv.twitch.android.util.ColorUtil

/**
 * Turns a pin event's container into the pinned message models. Times arrive in seconds and are
 * kept in milliseconds.
 */
class PinnedChatMessagePubSubParser @Inject constructor(
    private val badgeParser: PinnedChatBadgeParser,
    private val currencyDisplayHelper: CurrencyDisplayHelper,
    private val colorUtil: ColorUtil
) {

    /**
     * Null when the paid amount or its currency is missing.
     */
    fun parseNewPaidPinnedMessage(
        container: PinnedChatMessageContainer,
        channelId: String
    ): PaidPinnedChatUiModel? {
        val metadata = container.message.metadata
        // A non-numeric or empty amount string such as "abc" gives null, so no pin is built.
        val amount = metadata.amount.toIntOrNull() ?: return null
        // An empty currency means the price cannot be formatted, so the pin is dropped.
        if (metadata.currency.isEmpty()) return null
        // A non-numeric exponent is passed on as null rather than rejecting the pin.
        val paidAmount = currencyDisplayHelper.getFormattedPriceWithSymbol(
            amount,
            true,
            metadata.exponent.toIntOrNull(),
            metadata.currency
        )
        // A paid pin gets bitsAmount 0, matching the GraphQL parser.
        return parsePaidModel(container, channelId, paidAmount, 0)
    }

    /**
     * Null when the bits amount is missing.
     */
    fun parseNewPinnedCheerMessage(
        container: PinnedChatMessageContainer,
        channelId: String
    ): PaidPinnedChatUiModel? {
        // A cheer needs a numeric bits string; for example "100" becomes 100.
        val bitsAmount = container.message.metadata.bitsAmount.toIntOrNull() ?: return null
        // A cheer carries an empty price string.
        return parsePaidModel(container, channelId, "", bitsAmount)
    }

    fun parseNewCreatorPinnedMessage(
        container: PinnedChatMessageContainer,
        channelId: String
    ): CreatorPinnedChatUiModel {
        val message = container.message
        // Seconds become milliseconds, so 90 becomes 90000. An end of 0 or less counts as no end
        // and becomes null.
        return CreatorPinnedChatUiModel(
            parseCommon(container, channelId),
            CreatorPinnedChatTime(
                TimeUnit.SECONDS.toMillis(message.sentAtSeconds),
                TimeUnit.SECONDS.toMillis(message.startTimeSeconds),
                // A pin without an end carries no ends_at.
                message.endTimeSeconds.takeIf { it > 0 }?.let { TimeUnit.SECONDS.toMillis(it) }
            ),
            badgeParser.parsePinnedBy(
                channelId,
                container.pinnedBy.pinnedByUserId,
                container.pinnedBy.pinnedByDisplayName,
                container.pinnedBy.pinnedByDisplayName
            ),
            PinnedChatMessageState.Active
        )
    }

    private fun parsePaidModel(
        container: PinnedChatMessageContainer,
        channelId: String,
        paidAmount: String,
        bitsAmount: Int
    ): PaidPinnedChatUiModel {
        val message = container.message
        // Unlike creator pins, the end time is converted without a check, so 0 gives 0 ms. Only a
        // string equal to "true", ignoring case, makes this a system message.
        return PaidPinnedChatUiModel(
            parseCommon(container, channelId),
            TimeUnit.SECONDS.toMillis(message.startTimeSeconds),
            TimeUnit.SECONDS.toMillis(message.endTimeSeconds),
            true,
            message.metadata.isSystemMessage.toBoolean(),
            paidAmount,
            bitsAmount,
            PaidPinnedChatLevel.get(message.metadata.level)
        )
    }

    private fun parseCommon(container: PinnedChatMessageContainer, channelId: String): PinnedChatCommonUiModel {
        val message = container.message
        val author = message.authorDetails
        // The author's badges go to the badge parser as (setID, version) pairs, which drops any
        // badge it has no image for.
        return PinnedChatCommonUiModel(
            container.id,
            channelId,
            ChatMessageContent(
                message.messageId,
                message.content.stringOfMessageAndEmotes,
                message.content.messageFragments.map(::parseToken)
            ),
            ChatMessageAuthor(
                author.authorUserId,
                author.authorDisplayName,
                author.authorDisplayName,
                badgeParser.parseBadges(channelId, author.authorDisplayBadges.map { it.setID to it.version }),
                colorUtil.parseCreatorColorHex(author.authorColorHex)
            )
        )
    }

    private fun parseToken(fragment: PinnedChatMessageContainer.MessageData.MessageContent.Fragment): MessageToken {
        // The checks run in order, so a fragment holding both an emoticon and a link becomes an
        // emoticon token.
        return when {
            fragment.emoticon != null -> MessageToken.EmoticonToken(fragment.text, fragment.emoticon.emoticonID)
            // A link fragment keeps its text as the URL token's text.
            fragment.link != null -> MessageToken.UrlToken(fragment.text, false)
            // The bits token is built from the cheermote's prefix and amount, not from the
            // fragment's text.
            fragment.cheermote != null -> MessageToken.BitsToken(
                fragment.cheermote.prefix,
                fragment.cheermote.bitsAmountForCheermote
            )
            else -> MessageToken.TextToken(fragment.text, AutoModMessageFlags())
        }
    }
}
