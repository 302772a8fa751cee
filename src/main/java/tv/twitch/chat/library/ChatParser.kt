/*
 * Splits a chat message into display tokens. tokenizeChatMessage first cuts the message at valid
 * AutoMod ranges, then collects emote texts by character range, then parses each unflagged piece
 * word by word with the emote, cheer, URL and mention parsers that the options enable, and finally
 * merges neighbouring text tokens whose flags are equal. The collected emote list is one mutable
 * queue shared by all pieces and consumed front to back, so emotes are matched by their order in
 * the message, including those inside flagged text. All ranges are read with inclusive ends.
 */
package tv.twitch.chat.library

import tv.twitch.chat.library.debug.Logger
import tv.twitch.chat.library.model.MessageToken
import tv.twitch.chat.library.repo.bits.BitsConfig
import tv.twitch.chat.library.tokenization.AutoModFlagsRange
import tv.twitch.chat.library.tokenization.ChatTokenizationOptions
import tv.twitch.chat.library.tokenization.EmoteRangeList

class ChatParser(private val logger: Logger = Logger.NoOp) {

    fun tokenizeChatMessage(
        message: String,
        sortedEmoteRanges: EmoteRangeList,
        sortedAutoModFlagsCharacterRanges: List<AutoModFlagsRange>,
        bitsConfig: BitsConfig,
        existingLoggedInUser: LoggedInUser?,
        options: ChatTokenizationOptions,
    ): List<MessageToken> {
        // First tokenize all autoMod flags ranges
        val intermediateTokens = tokenizeRawMessage(sortedAutoModFlagsCharacterRanges, message)

        // Next collect the emotes found at the given ranges
        val emotes = createEmotesList(message, sortedEmoteRanges)

        val tokens = tokenizeIntermediateTokens(
            intermediateTokens,
            emotes,
            bitsConfig,
            existingLoggedInUser,
            options
        ).toMutableList()

        // Merge adjacent text tokens that carry the same flags
        val iterator = tokens.listIterator()
        fun next() = iterator.next()

        if (!iterator.hasNext()) return tokens

        var previous = next()
        while (iterator.hasNext()) {
            var current = next()
            // Only two text tokens whose flags compare equal are joined; any other kind of token
            // or a flag change starts a new run.
            if (previous is MessageToken.TextToken && current is MessageToken.TextToken && previous.flags == current.flags) {
                current = MessageToken.TextToken(text = previous.text + current.text, flags = previous.flags)
                // remove drops current, previous() steps back onto the earlier token so set
                // replaces it with the merged one, and next() moves the cursor past it again; e.g.
                // "hi", " ", "there" collapse into one "hi there" token.
                iterator.remove()
                iterator.previous()
                iterator.set(current)
                next()
            }

            previous = current
        }

        return tokens
    }

    private fun tokenizeRawMessage(
        autoModCharacterRanges: List<AutoModFlagsRange>,
        message: String,
    ): List<IntermediateToken> {
        val sanitizedRanges = sanitizeAutoModRanges(autoModCharacterRanges, message)

        // With no usable range the whole message becomes one parseable piece.
        if (sanitizedRanges.isEmpty()) return listOf(IntermediateToken.Parseable(text = message))

        val tokens = mutableListOf<IntermediateToken>()
        var currentIndex = 0
        // Ranges are walked in list order, so they must be ascending and non-overlapping; e.g.
        // "hello bad word" with range 6..8 gives "hello ", flagged "bad", then " word".
        sanitizedRanges.forEach { range ->
            val prefixText = message.substring(currentIndex, range.start)
            if (prefixText.any()) {
                tokens += IntermediateToken.Parseable(text = prefixText)
                currentIndex += prefixText.length
            }

            // The end index is inclusive, so the flagged text runs from start through end.
            val autoModText = message.substring(range.start..range.end)
            tokens += IntermediateToken.AutoMod(autoModText, range.flags)
            currentIndex = range.end + 1
        }

        // Any text after the last flagged range becomes a final parseable piece.
        if (currentIndex < message.length) {
            tokens += IntermediateToken.Parseable(text = message.substring(currentIndex))
        }

        return tokens
    }

    private fun sanitizeAutoModRanges(
        autoModCharacterRanges: List<AutoModFlagsRange>,
        message: String,
    ): List<AutoModFlagsRange> {
        val validRanges = mutableListOf<AutoModFlagsRange>()
        autoModCharacterRanges.forEach {
            // A range is kept only if its start is below its end and both ends fall inside the
            // message.
            if (it.start < it.end && it.start < message.length && it.end < message.length) {
                validRanges += it
            }
        }
        return validRanges
    }

    private fun createEmotesList(message: String, emoteRanges: EmoteRangeList): List<Pair<String, String>> {
        if (emoteRanges.value.isEmpty()) return listOf()
        val emotesList = mutableListOf<Pair<String, String>>()

        // Only the Character variant is read; any other variant yields an empty list.
        when (emoteRanges) {
            is EmoteRangeList.Character -> {
                emoteRanges.value.forEach {
                    if (it.start < message.length && it.end < message.length) {
                        // end + 1 because subSequence excludes its end while the range includes
                        // it; ranges reaching past the message are skipped.
                        emotesList.add(message.subSequence(it.start, it.end + 1).toString() to it.id)
                    }
                }
            }
        }

        return emotesList
    }

    private fun tokenizeIntermediateTokens(
        intermediateTokens: List<IntermediateToken>,
        availableEmotes: List<Pair<String, String>>,
        bitsConfig: BitsConfig,
        existingLoggedInUser: LoggedInUser?,
        options: ChatTokenizationOptions
    ): List<MessageToken> {
        // Copy used as a queue: each matched emote is removed so the next word is compared with
        // the next emote.
        val context = availableEmotes.toMutableList()

        return buildList {
            intermediateTokens.forEach { intermediate ->
                when (intermediate) {
                    is IntermediateToken.AutoMod -> {
                        // Emotes inside flagged text are used up so later emotes still line up
                        intermediate.text.split("\\s+".toRegex()).forEach { tryParseEmote(it, context) }
                        add(MessageToken.TextToken(text = intermediate.text, flags = intermediate.flags))
                    }
                    is IntermediateToken.Parseable -> {
                        // Parsers are tried in order; later ones only run if the earlier ones found nothing
                        val words = intermediate.text.split("\\s+".toRegex()).map { word ->
                            (if (options.parseEmotes) tryParseEmote(word, context) else null)
                                ?: (if (options.parseBits) tryParseCheer(word, bitsConfig) else null)
                                ?: (if (options.parseUrls) tryParseUrl(word) else null)
                                ?: (if (options.parseMentions) tryParseMention(word, existingLoggedInUser) else null)
                                ?: MessageToken.TextToken(word)
                        }

                        // Whitespace runs become a single " " token between words; trailing
                        // whitespace yields an empty last word, so "hello " gives "hello", " ",
                        // "".
                        words.forEachIndexed { i, message ->
                            if (i < words.lastIndex) {
                                add(message)
                                add(MessageToken.TextToken(text = " "))
                            } else {
                                add(message)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun getCheer(possible: String, cheerCodes: Set<String>): MessageToken.BitsToken? {
        // The word is split at its first digit into a cheer code and an amount, e.g. "Cheer100"
        // gives code "Cheer" and value 100.
        val firstDigitIndex = possible.indexOfFirst { it.isDigit() }
        if (firstDigitIndex == -1) return null

        val code = possible.substring(0 until firstDigitIndex)
        // The code is matched against cheermote names ignoring case, but the token keeps the code
        // as typed.
        cheerCodes.firstOrNull { it.equals(code, true) } ?: return null
        // Everything after the first digit must parse as an Int, so "cheer10x" yields null.
        val value = possible.substring(firstDigitIndex).toIntOrNull() ?: return null
        return MessageToken.BitsToken(code, value)
    }

    private fun tryParseEmote(word: String, availableEmotes: MutableList<Pair<String, String>>): MessageToken.EmoteToken? {
        // Only the head of the queue is compared, so an emote is found only when it is the next
        // one expected.
        return if (availableEmotes.firstOrNull()?.first == word) {
            val (text, id) = availableEmotes.removeFirst()
            MessageToken.EmoteToken(text, id)
        } else null
    }

    private fun tryParseCheer(word: String, bitsConfig: BitsConfig): MessageToken.BitsToken? {
        val items = bitsConfig.cheermotes.map { it.name }.toSet()
        return getCheer(word, items)?.let { (prefix, amount) -> MessageToken.BitsToken(prefix, amount) }
    }

    private fun tryParseUrl(word: String): MessageToken.UrlToken? {
        // Accepts an optional http or https scheme, one or more dot-ended labels, a top-level part
        // of 2 to 8 lowercase letters and an optional path, e.g. "example.com/a?b=1".
        return if ("^(?:(https?://)?((?:[\\w#%\\-+=:~]+\\.)+[a-z]{2,8}(?:/[\\w./#%&()\\-+=:?~]*)?))$".toRegex()
                .matches(word)
        ) MessageToken.UrlToken(word) else null
    }

    private fun tryParseMention(
        word: String,
        existingLoggedInUser: LoggedInUser?
    ): MessageToken.MentionToken? {
        // With no logged-in user no mentions are parsed. getMention returns only that user's name,
        // so isLocalUser is always true here.
        return existingLoggedInUser?.let {
            // This return exits tryParseMention itself, so the mapped token, or null, is the
            // method result.
            return getMention(word, it)?.let { mention ->
                MessageToken.MentionToken(
                    text = word,
                    username = mention,
                    isLocalUser = mention == it.username || mention == it.displayName
                )
            }
        }
    }

    private fun getMention(text: String, existingLoggedInUser: LoggedInUser): String? {
        // Only these characters may come before the '@'; any other leading character rejects the
        // word.
        val delimiters = listOf('"', '*', '(', '[', '{', '<', '/')
        val chars = text.toCharArray()
        val mention = StringBuilder()
        var doAt = false

        chars.forEach {
            when {
                !doAt && !delimiters.contains(it) && it != '@' -> {
                    return null
                }
                !doAt && it == '@' -> {
                    doAt = true
                    return@forEach
                }
                // After the first '@' every character is kept, so "(@alice" gives "alice" but
                // "@alice," gives "alice,".
                doAt -> mention.append(it)
            }
        }

        // The comparison is case-sensitive against display name and username.
        return if (mention.toString() == existingLoggedInUser.displayName || mention.toString() == existingLoggedInUser.username) {
            mention.toString()
        } else null
    }
}
