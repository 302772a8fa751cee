/*
 * Adapts public tokenization requests onto ChatParser, which does the actual splitting into
 * message tokens. Both entry points wrap the emote ranges as character-indexed ranges and
 * substitute defaultBitsConfig for a null config. Only the live variant forwards AutoMod flag
 * ranges; the other passes an empty list.
 */
package tv.twitch.chat.library

import tv.twitch.chat.library.debug.Logger
import tv.twitch.chat.library.model.MessageToken
import tv.twitch.chat.library.repo.bits.BitsConfig
import tv.twitch.chat.library.repo.bits.defaultBitsConfig
import tv.twitch.chat.library.tokenization.AutoModFlagsRange
import tv.twitch.chat.library.tokenization.ChatTokenizationOptions
import tv.twitch.chat.library.tokenization.EmoteRange
import tv.twitch.chat.library.tokenization.EmoteRangeList

class ChatMessageTokenizer @JvmOverloads constructor(logger: Logger? = Logger.NoOp) {
    private val chatParser = ChatParser(logger ?: Logger.NoOp)

    fun tokenizeMessageWithCharacterRanges(
        message: String,
        sortedEmoteRanges: List<EmoteRange>,
        config: BitsConfig?,
        options: ChatTokenizationOptions,
        user: LoggedInUser?
    ): List<MessageToken> {
        return tokenizeMessage(
            message,
            EmoteRangeList.Character(sortedEmoteRanges),
            emptyList(),
            config ?: defaultBitsConfig,
            options,
            user
        )
    }

    /**
     * Same as the public entry point, but also carries AutoMod flag ranges, so flagged spans can
     * be reflected in the tokens.
     */
    internal fun tokenizeLiveMessageWithCharacterRanges(
        message: String,
        sortedEmoteRanges: List<EmoteRange>,
        sortedAutoModFlagsRanges: List<AutoModFlagsRange>,
        config: BitsConfig?,
        options: ChatTokenizationOptions,
        user: LoggedInUser?
    ): List<MessageToken> {
        return tokenizeMessage(
            message,
            EmoteRangeList.Character(sortedEmoteRanges),
            sortedAutoModFlagsRanges,
            config ?: defaultBitsConfig,
            options,
            user
        )
    }

    /**
     * Ranges are forwarded in the order given, without sorting or validation here, and options and
     * user are swapped into the parser's parameter order.
     */
    private fun tokenizeMessage(
        message: String,
        emoteRanges: EmoteRangeList,
        autoModFlagsRanges: List<AutoModFlagsRange>,
        config: BitsConfig,
        options: ChatTokenizationOptions,
        user: LoggedInUser?
    ): List<MessageToken> {
        return chatParser.tokenizeChatMessage(
            message,
            emoteRanges,
            autoModFlagsRanges,
            config,
            user,
            options
        )
    }
}
