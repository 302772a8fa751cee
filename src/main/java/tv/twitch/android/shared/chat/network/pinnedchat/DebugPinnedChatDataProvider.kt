/*
 * Builds fixed sample pinned-chat data in memory for debug screens, with no network calls. The
 * three public getters return paid pinned chats, pinned cheers and one creator pin, and every one
 * is built through the shared common-model helper. That helper picks badges, name colour, message
 * text and tokens by matching the chatter name against three known names. Start and end times are
 * read from the injected CoreDateUtil at call time, so each call yields fresh timestamps relative
 * to now.
 */
package tv.twitch.android.shared.chat.network.pinnedchat

import android.graphics.Color
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.models.chat.BadgeModel
import tv.twitch.android.shared.chat.network.pinnedchat.model.CreatorPinnedChatTime
import tv.twitch.android.shared.chat.network.pinnedchat.model.CreatorPinnedChatUiModel
import tv.twitch.android.shared.chat.network.pinnedchat.model.PaidPinnedChatLevel
import tv.twitch.android.shared.chat.network.pinnedchat.model.PaidPinnedChatUiModel
import tv.twitch.android.shared.chat.network.pinnedchat.model.PinnedByUser
import tv.twitch.android.shared.chat.network.pinnedchat.model.PinnedChatCommonUiModel
import tv.twitch.android.shared.chat.pub.messages.data.ChatMessageAuthor
import tv.twitch.android.shared.chat.pub.messages.data.ChatMessageContent
import tv.twitch.android.shared.chat.pub.model.messages.AutoModMessageFlags
import tv.twitch.android.shared.chat.pub.model.messages.MessageToken
import tv.twitch.android.util.CoreDateUtil

/**
 * The injected CoreDateUtil is the only dependency and is read solely for the current time in
 * milliseconds.
 */
class DebugPinnedChatDataProvider @Inject constructor(private val coreDateUtil: CoreDateUtil) {

    /**
     * Returns ten paid pins with ids 0 to 9, levels ONE to TEN and durations rising from 30 to
     * 18000 seconds. The chatter cycles plzdrink, plzsit, plzstand, so each chatter's styling
     * repeats every three entries. Only entry 1 passes enableAction false; the others pass true or
     * rely on the default.
     */
    fun getPaidPinnedChatList(): List<PaidPinnedChatUiModel> {
        return listOf(
            createDebugPaidPinnedChat(
                0,
                "plzdrink",
                "$1.00",
                PaidPinnedChatLevel.ONE,
                30,
                true
            ),
            createDebugPaidPinnedChat(
                1,
                "plzsit",
                "$5.00",
                PaidPinnedChatLevel.TWO,
                150,
                false
            ),
            createDebugPaidPinnedChat(
                2,
                "plzstand",
                "$10.00",
                PaidPinnedChatLevel.THREE,
                300,
                true
            ),
            createDebugPaidPinnedChat(
                3,
                "plzdrink",
                "$20.00",
                PaidPinnedChatLevel.FOUR,
                600
            ),
            createDebugPaidPinnedChat(
                4,
                "plzsit",
                "$50.00",
                PaidPinnedChatLevel.FIVE,
                1800
            ),
            createDebugPaidPinnedChat(
                5,
                "plzstand",
                "$100.00",
                PaidPinnedChatLevel.SIX,
                3600
            ),
            createDebugPaidPinnedChat(
                6,
                "plzdrink",
                "$200.00",
                PaidPinnedChatLevel.SEVEN,
                7200
            ),
            createDebugPaidPinnedChat(
                7,
                "plzsit",
                "$300.00",
                PaidPinnedChatLevel.EIGHT,
                10800
            ),
            createDebugPaidPinnedChat(
                8,
                "plzstand",
                "$400.00",
                PaidPinnedChatLevel.NINE,
                14400
            ),
            createDebugPaidPinnedChat(
                9,
                "plzdrink",
                "$500.00",
                PaidPinnedChatLevel.TEN,
                18000
            )
        )
    }

    /**
     * Mirrors the paid list with the same ids, chatters, levels, durations and enableAction
     * values, but carries a cheer amount instead of a cash string, for example 100 at id 0 and
     * 50000 at id 9.
     */
    fun getPinnedCheerList(): List<PaidPinnedChatUiModel> {
        return listOf(
            createDebugPinnedCheer(0, "plzdrink", 100, PaidPinnedChatLevel.ONE, 30, true),
            createDebugPinnedCheer(1, "plzsit", 500, PaidPinnedChatLevel.TWO, 150, false),
            createDebugPinnedCheer(2, "plzstand", 100, PaidPinnedChatLevel.THREE, 300, true),
            createDebugPinnedCheer(3, "plzdrink", 200, PaidPinnedChatLevel.FOUR, 600),
            createDebugPinnedCheer(4, "plzsit", 500, PaidPinnedChatLevel.FIVE, 1800),
            createDebugPinnedCheer(5, "plzstand", 10000, PaidPinnedChatLevel.SIX, 3600),
            createDebugPinnedCheer(6, "plzdrink", 20000, PaidPinnedChatLevel.SEVEN, 7200),
            createDebugPinnedCheer(7, "plzsit", 30000, PaidPinnedChatLevel.EIGHT, 10800),
            createDebugPinnedCheer(8, "plzstand", 40000, PaidPinnedChatLevel.NINE, 14400),
            createDebugPinnedCheer(9, "plzdrink", 50000, PaidPinnedChatLevel.TEN, 18000)
        )
    }

    /**
     * Builds one creator pin with common id 1 and chatter plzdrink. Its time triple uses now for
     * the first two values and now plus 60000 ms for the third. The pinning user's image URL is
     * the same one used by the partner badge below, and the state is fixed to Active.
     */
    fun getCreatorPinnedChat(): CreatorPinnedChatUiModel {
        return CreatorPinnedChatUiModel(
            createDebugCommonUiModel(1, "plzdrink"),
            CreatorPinnedChatTime(
                coreDateUtil.currentTimeInMillis,
                coreDateUtil.currentTimeInMillis,
                coreDateUtil.currentTimeInMillis + TimeUnit.MINUTES.toMillis(1)
            ),
            PinnedByUser(
                "55696719",
                "qa_partner",
                "Qa_Partner",
                "https://static-cdn.jtvnw.net/badges/v1/5527c58c-fb7d-422d-b71b-f309dcb85cc1/1"
            ),
            PinnedChatMessageState.Active
        )
    }

    /**
     * The duration is in seconds. The end time is the current time plus that duration converted to
     * milliseconds, so 30 gives now plus 30000 ms.
     */
    private fun createDebugPinnedCheer(
        index: Int,
        chatter: String,
        cheerPrice: Int,
        level: PaidPinnedChatLevel,
        duration: Long,
        enableAction: Boolean = true
    ): PaidPinnedChatUiModel {
        // Argument order must match the model constructor. The cash-amount slot gets an empty
        // string, and the cheer price goes in the integer slot.
        return PaidPinnedChatUiModel(
            createDebugCommonUiModel(index, chatter),
            coreDateUtil.currentTimeInMillis,
            coreDateUtil.currentTimeInMillis + TimeUnit.SECONDS.toMillis(duration),
            enableAction,
            false,
            "",
            cheerPrice,
            level
        )
    }

    /**
     * Same shape as the cheer builder, but the roles of the two amount slots are swapped. The cash
     * string is filled and the cheer amount is 0.
     */
    private fun createDebugPaidPinnedChat(
        index: Int,
        chatter: String,
        transactionCashAmount: String,
        level: PaidPinnedChatLevel,
        duration: Long,
        enableAction: Boolean = true
    ): PaidPinnedChatUiModel {
        // Again duration seconds become milliseconds added to now. For example, 600 gives an end
        // time 600000 ms after the start.
        return PaidPinnedChatUiModel(
            createDebugCommonUiModel(index, chatter),
            coreDateUtil.currentTimeInMillis,
            coreDateUtil.currentTimeInMillis + TimeUnit.SECONDS.toMillis(duration),
            enableAction,
            false,
            transactionCashAmount,
            0,
            level
        )
    }

    /**
     * The index string is reused as the id of the model, the message content and the author, so
     * all three ids match for one entry. The chatter name fills both author name fields and drives
     * every chatter-based choice below.
     */
    private fun createDebugCommonUiModel(index: Int, chatter: String): PinnedChatCommonUiModel {
        return PinnedChatCommonUiModel(
            index.toString(),
            "qa_partner",
            ChatMessageContent(
                index.toString(),
                getDebugMessage(chatter),
                getDebugMessageTokens(chatter)
            ),
            ChatMessageAuthor(
                index.toString(),
                chatter,
                chatter,
                getDebugBadges(chatter),
                getAuthorColorHex(chatter)
            )
        )
    }

    /**
     * plzsit gets subscriber and partner badges, and plzstand gets subscriber, verified and
     * partner in that order. Any other name, plzdrink included, gets only the subscriber badge.
     */
    private fun getDebugBadges(chatter: String): List<BadgeModel> {
        return when (chatter) {
            "plzsit" -> {
                listOf(getSubscribeBadge(), getPartnerBadge())
            }
            "plzstand" -> {
                listOf(getSubscribeBadge(), getVerifiedBadge(), getPartnerBadge())
            }
            else -> {
                listOf(getSubscribeBadge())
            }
        }
    }

    /**
     * Color.parseColor turns each fixed hex string into a packed colour int. A name outside the
     * three known chatters falls through to a fourth fallback colour.
     */
    private fun getAuthorColorHex(chatter: String): Int {
        return when (chatter) {
            "plzdrink" -> {
                Color.parseColor("#448CF7")
            }
            "plzsit" -> {
                Color.parseColor("#0FA89F")
            }
            "plzstand" -> {
                Color.parseColor("#C93817")
            }
            else -> {
                Color.parseColor("#8C6918")
            }
        }
    }

    /**
     * plzdrink maps to the medium text and plzstand to the long text. plzsit and any unknown name
     * get the short text.
     */
    private fun getDebugMessage(chatter: String): String {
        return when (chatter) {
            "plzdrink" -> {
                getMediumText()
            }
            "plzstand" -> {
                getReallyLongText()
            }
            else -> {
                getShortText()
            }
        }
    }

    /**
     * Each branch's text token carries the same string that getDebugMessage returns for that
     * chatter, so the content text and tokens agree. The long-text branch omits the emote token
     * that the other two branches append.
     */
    private fun getDebugMessageTokens(chatter: String): List<MessageToken> {
        return when (chatter) {
            "plzdrink" -> {
                listOf(createDebugTextToken(getMediumText()), createDebugEmoteToken())
            }
            "plzstand" -> {
                listOf(createDebugTextToken(getReallyLongText()))
            }
            else -> {
                listOf(createDebugTextToken(getShortText()), createDebugEmoteToken())
            }
        }
    }

    /**
     * Every AutoMod flag value is passed as zero.
     */
    private fun createDebugTextToken(text: String): MessageToken.TextToken {
        return MessageToken.TextToken(text, AutoModMessageFlags(0, 0, 0, 0))
    }

    /**
     * Each call builds a new emote token with a fixed name and id.
     */
    private fun createDebugEmoteToken(): MessageToken.EmoticonToken {
        return MessageToken.EmoticonToken("LUL", "425618")
    }

    /**
     * The literals are joined with plus, so the only separators are the trailing spaces inside
     * each literal. The result is one single-line string with no line breaks.
     */
    private fun getReallyLongText(): String {
        return "This is to test a really long text. Guys can you please not spam the chat.? " +
                "My mom bought me this new laptop and it gets really hot when the chat is " +
                "being spammed. Now my leg is starting to hurt because it is getting so hot. " +
                "Please, if you don't want me to get burned, then dont spam the chat. " +
                "Guys can you please not spam the chat.? My mom bought me this new laptop " +
                "and it gets really hot when the chat is being spammed. " +
                "Guys can you please not spam the chat.? My mom bought me this new laptop " +
                "and it gets really hot when the chat is being spammed. " +
                "Now my leg is starting to hurt because it is getting so hot. " +
                "Please, if you don't want me to get burned, then dont spam the chat."
    }

    /**
     * Its first sentence is exactly the short text, followed by two more sentences.
     */
    private fun getMediumText(): String {
        return "Thank you so much for an amazing stream. " +
                "You are an inspiration to all of us! Your stream last saturday was awesome. " +
                "I hope you continue to stream."
    }

    private fun getShortText(): String {
        return "Thank you so much for an amazing stream."
    }

    /**
     * Each badge getter builds a new BadgeModel from four fixed strings. The getters differ only
     * in the second value, the image URL and the name.
     */
    private fun getSubscribeBadge(): BadgeModel {
        return BadgeModel(
            "1",
            "6",
            "https://static-cdn.jtvnw.net/badges/v1/ed51a614-2c44-4a60-80b6-62908436b43a/2",
            "subscriber"
        )
    }

    private fun getVerifiedBadge(): BadgeModel {
        return BadgeModel(
            "1",
            "7",
            "https://static-cdn.jtvnw.net/badges/v1/d12a2e27-16f6-41d0-ab77-b780518f00a3/1",
            "verified"
        )
    }

    /**
     * Its image URL matches the one given to PinnedByUser in getCreatorPinnedChat.
     */
    private fun getPartnerBadge(): BadgeModel {
        return BadgeModel(
            "1",
            "1",
            "https://static-cdn.jtvnw.net/badges/v1/5527c58c-fb7d-422d-b71b-f309dcb85cc1/1",
            "partner"
        )
    }
}
