/*
 * Turns the three pinned-message query answers into UI models. Each parser first flattens the
 * edges to their nodes, then drops any node missing a required part. parseCommon builds the shared
 * id, channel, content and author through ChatMessageGqlParser. parseTime turns the RFC 3339
 * strings into epoch milliseconds. Paid and cheer lists come back newest start first, while the
 * creator parser keeps only the first complete pin.
 */
package tv.twitch.android.shared.chat.network.pinnedchat.gql

import javax.inject.Inject
import tv.twitch.android.shared.chat.network.messages.ChatMessageGqlParser
import tv.twitch.android.shared.chat.network.pinnedchat.PinnedChatBadgeParser
import tv.twitch.android.shared.chat.network.pinnedchat.PinnedChatMessageState
import tv.twitch.android.shared.chat.network.pinnedchat.model.CreatorPinnedChatTime
import tv.twitch.android.shared.chat.network.pinnedchat.model.CreatorPinnedChatUiModel
import tv.twitch.android.shared.chat.network.pinnedchat.model.PaidPinnedChatLevel
import tv.twitch.android.shared.chat.network.pinnedchat.model.PaidPinnedChatUiModel
import tv.twitch.android.shared.chat.network.pinnedchat.model.PinnedChatCommonUiModel
import tv.twitch.android.shared.currency.CurrencyDisplayHelper
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.Optional
import tv.twitch.gql.CreatorPinnedChatMessageQuery
import tv.twitch.gql.PaidPinnedChatMessagesQuery
import tv.twitch.gql.PinnedCheerChatMessagesQuery
import tv.twitch.gql.fragment.ChatMessageContent
import tv.twitch.gql.fragment.ChatMessageSender

/**
 * Turns the pinned message queries' answers into the pinned message models. A pin that lacks its
 * message, sender, end or amount is left out.
 */
class PinnedChatMessageGqlParser @Inject constructor(
    private val chatMessageGqlParser: ChatMessageGqlParser,
    private val badgeParser: PinnedChatBadgeParser,
    private val currencyDisplayHelper: CurrencyDisplayHelper,
    private val coreDateUtil: CoreDateUtil
) {

    fun parsePaidPinnedMessages(
        data: PaidPinnedChatMessagesQuery.Data,
        channelId: String
    ): List<PaidPinnedChatUiModel> {
        // A null channel, pin list or edge list gives an empty list, and edges without a node are
        // skipped.
        val nodes = data.channel?.pinnedChatMessages?.edges?.mapNotNull { it.node } ?: listOf()
        return nodes.mapNotNull { node ->
            val message = node.pinnedMessage ?: return@mapNotNull null
            // The amount and currency are both required because the price cannot be formatted
            // without them; the exponent may be null.
            val amount = node.paidAmount ?: return@mapNotNull null
            val currency = node.paidCurrency ?: return@mapNotNull null
            // parseCommon is null when the sender has no inner sender, which drops the pin.
            val common = parseCommon(node.id, channelId, message.chatMessageContent, message.chatMessageSender)
                ?: return@mapNotNull null
            // The null check on endsAt runs while the arguments are evaluated, after the common
            // model is already built, and still drops the pin. A paid pin gets bitsAmount 0, and a
            // null paid level becomes UNKNOWN.
            PaidPinnedChatUiModel(
                common,
                parseTime(node.startsAt),
                parseTime(node.endsAt ?: return@mapNotNull null),
                true,
                node.isPaidSystemMessage,
                currencyDisplayHelper.getFormattedPriceWithSymbol(amount, true, node.paidExponent, currency),
                0,
                PaidPinnedChatLevel.get(node.paidLevel?.rawValue)
            )
        }.sortedByDescending { it.startTimeMillisecond }
    }

    /**
     * This mirrors parsePaidPinnedMessages, but requires a bits amount instead of a price.
     */
    fun parsePinnedCheerMessages(
        data: PinnedCheerChatMessagesQuery.Data,
        channelId: String
    ): List<PaidPinnedChatUiModel> {
        // A missing channel, pin list or edge list gives an empty list.
        val nodes = data.channel?.pinnedChatMessages?.edges?.mapNotNull { it.node } ?: listOf()
        return nodes.mapNotNull { node ->
            val message = node.pinnedMessage ?: return@mapNotNull null
            // A cheer without a bits amount is dropped. Cheers get an empty price string and are
            // never system messages.
            val bitsAmount = node.bitsAmount ?: return@mapNotNull null
            val common = parseCommon(node.id, channelId, message.chatMessageContent, message.chatMessageSender)
                ?: return@mapNotNull null
            // Sorting by descending start puts a pin starting at 5000 ms before one starting at
            // 1000 ms.
            PaidPinnedChatUiModel(
                common,
                parseTime(node.startsAt),
                parseTime(node.endsAt ?: return@mapNotNull null),
                true,
                false,
                "",
                bitsAmount,
                PaidPinnedChatLevel.get(node.paidLevel?.rawValue)
            )
        }.sortedByDescending { it.startTimeMillisecond }
    }

    /**
     * The channel's first complete creator pin; empty when there is none.
     */
    fun parseCreatorPinnedMessage(
        data: CreatorPinnedChatMessageQuery.Data,
        channelId: String
    ): Optional<CreatorPinnedChatUiModel> {
        val nodes = data.channel?.pinnedChatMessages?.edges?.mapNotNull { it.node } ?: listOf()
        // firstNotNullOfOrNull skips incomplete nodes, so a broken first node does not hide a
        // complete second one.
        return Optional.of(nodes.firstNotNullOfOrNull { node ->
            val message = node.pinnedMessage ?: return@firstNotNullOfOrNull null
            // A creator pin must name who pinned it, since that user's role badge is looked up
            // from it.
            val pinnedBy = node.pinnedBy ?: return@firstNotNullOfOrNull null
            val common = parseCommon(node.id, channelId, message.chatMessageContent, message.chatMessageSender)
                ?: return@firstNotNullOfOrNull null
            // The sent time comes from the message and the pinned time from the node's updatedAt,
            // while the end stays null when endsAt is absent. The state is set to Active here.
            CreatorPinnedChatUiModel(
                common,
                CreatorPinnedChatTime(
                    parseTime(message.sentAt),
                    parseTime(node.updatedAt),
                    node.endsAt?.let { parseTime(it) }
                ),
                badgeParser.parsePinnedBy(channelId, pinnedBy.id, pinnedBy.login, pinnedBy.displayName),
                PinnedChatMessageState.Active
            )
        })
    }

    /**
     * Shared by all three parsers: builds the common model, or returns null when the author cannot
     * be built.
     */
    private fun parseCommon(
        id: String,
        channelId: String,
        content: ChatMessageContent,
        sender: ChatMessageSender
    ): PinnedChatCommonUiModel? {
        // The sender check sits inside the constructor arguments, so parseMessageContent has
        // already run when a missing sender returns null.
        return PinnedChatCommonUiModel(
            id,
            channelId,
            chatMessageGqlParser.parseMessageContent(content),
            chatMessageGqlParser.parseSender(channelId, sender.sender ?: return null)
        )
    }

    /**
     * The Date from parseRFC3339FormatDateString is read as milliseconds since the epoch, the unit
     * every pin model stores.
     */
    private fun parseTime(time: String): Long = coreDateUtil.parseRFC3339FormatDateString(time).time
}
