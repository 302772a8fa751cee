/*
 * Wraps the chat library's tokenizer as a singleton and returns either raw SDK tokens or tokens
 * converted to the app's MessageToken model. Both public methods go through
 * tokenizeMessageInternal. It packs the four feature switches into ChatTokenizationOptions and
 * passes the logged-in user from the account manager, or null when no one is logged in. An
 * Exception thrown during tokenization or conversion is logged as non-fatal, and the caller gets
 * an empty list instead of the exception.
 */
package tv.twitch.android.shared.chat

import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.chat.pub.model.ChatMessageTokenizerWrapper
import tv.twitch.android.shared.chat.pub.model.messages.AutoModMessageFlags
import tv.twitch.android.shared.chat.pub.model.messages.MessageToken
import tv.twitch.chat.library.ChatMessageTokenizer
import tv.twitch.chat.library.LoggedInUser
import tv.twitch.chat.library.model.AutoModFlags
import tv.twitch.chat.library.model.MessageToken as SDKToken
import tv.twitch.chat.library.tokenization.ChatTokenizationOptions
import tv.twitch.chat.library.tokenization.EmoteRange

@Singleton
class ChatMessageTokenizerWrapperImpl @Inject constructor(private val twitchAccountManager: TwitchAccountManager) : ChatMessageTokenizerWrapper {
    /**
     * One tokenizer instance is shared by every call, since the class is bound as a singleton.
     */
    private val manager = ChatMessageTokenizer()

    /**
     * Failures are reported under the chat replay parsing error string, and an empty token list is
     * returned.
     */
    override fun sdkTokenizeMessage(messageContent: String, emoteRanges: List<EmoteRange>, filterEnabled: Boolean, antiSpamCheckEnabled: Boolean, getEmotesEnabled: Boolean, isThirdPartySubscriber: Boolean): List<SDKToken> {
        val result = try {
            tokenizeMessageInternal(messageContent, emoteRanges, filterEnabled, antiSpamCheckEnabled, getEmotesEnabled, isThirdPartySubscriber)
        } catch (e: Exception) {
            CrashReporterUtil.logNonFatalException(e, R.string.error_parsing_chat_replay)
            listOf<SDKToken>()
        }
        return result
    }

    /**
     * Unlike the parser, this has no pass-through for SDK tokens. Each one is converted inline,
     * and a failure part way through discards the whole message's tokens.
     */
    override fun tokenizeMessage(messageContent: String, emoteRanges: List<EmoteRange>, filterEnabled: Boolean, antiSpamCheckEnabled: Boolean, getEmotesEnabled: Boolean, isThirdPartySubscriber: Boolean): List<MessageToken> {
        val result = try {
            tokenizeMessageInternal(messageContent, emoteRanges, filterEnabled, antiSpamCheckEnabled, getEmotesEnabled, isThirdPartySubscriber).map {
                // This when has no else branch, so it must cover every SDK token subtype to
                // compile. URL tokens always get hidden set to false, whatever the SDK reports.
                when (it) {
                    is SDKToken.BitsToken -> MessageToken.BitsToken(it.prefix, it.numBits)
                    is SDKToken.EmoteToken -> MessageToken.EmoticonToken(it.text, it.id)
                    is SDKToken.MentionToken -> MessageToken.MentionToken(it.text, it.username, it.isLocalUser)
                    is SDKToken.TextToken -> MessageToken.TextToken(it.text, it.flags.convert())
                    is SDKToken.UrlToken -> MessageToken.UrlToken(it.url, false)
                }
            }
        } catch (e: Exception) {
            CrashReporterUtil.logNonFatalException(e, R.string.error_parsing_chat_replay)
            listOf<MessageToken>()
        }
        return result
    }

    private fun tokenizeMessageInternal(messageContent: String, emoteRanges: List<EmoteRange>, filterEnabled: Boolean, antiSpamCheckEnabled: Boolean, getEmotesEnabled: Boolean, isThirdPartySubscriber: Boolean): List<SDKToken> {
        // New options are built on every call from the caller's switches, and the user is looked
        // up fresh each time, so login changes apply to the next message.
        return manager.tokenizeMessageWithCharacterRanges(
            messageContent, emoteRanges, null,
            ChatTokenizationOptions(filterEnabled, antiSpamCheckEnabled, getEmotesEnabled, isThirdPartySubscriber), currentUserInfo()
        )
    }

    private fun currentUserInfo(): LoggedInUser? {
        if (twitchAccountManager.isLoggedIn) {
            // A missing display name or username becomes an empty string. The user id and auth
            // token are passed as the account manager holds them.
            return LoggedInUser(twitchAccountManager.userId, twitchAccountManager.displayName ?: "", twitchAccountManager.username ?: "", twitchAccountManager.authToken)
        }
        return null
    }
    /**
     * Copies the identity, sexual, aggressive and profanity levels in the same order as
     * ChatMessageParser.autoModFlags.
     */
    private fun AutoModFlags.convert(): AutoModMessageFlags {
        return AutoModMessageFlags(identityLevel, sexualLevel, aggressiveLevel, profanityLevel)
    }
}
