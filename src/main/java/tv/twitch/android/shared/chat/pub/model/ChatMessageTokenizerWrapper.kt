package tv.twitch.android.shared.chat.pub.model

import tv.twitch.android.shared.chat.pub.model.messages.MessageToken
import tv.twitch.chat.library.model.MessageToken as SDKToken
import tv.twitch.chat.library.tokenization.EmoteRange

/**
 * Splits a chat message's text into tokens (text, emotes, mentions, links, bits), as the chat
 * library's tokens or as the app's.
 */
interface ChatMessageTokenizerWrapper {
    fun sdkTokenizeMessage(
        message: String,
        emotes: List<EmoteRange>,
        replaceWithTextToken: Boolean,
        parseAutomod: Boolean,
        isSystemMessage: Boolean,
        parseForUppercase: Boolean
    ): List<SDKToken>

    fun tokenizeMessage(
        text: String,
        emoticons: List<EmoteRange>,
        hasClickableLink: Boolean,
        hasCheermotes: Boolean,
        hasAnnotations: Boolean,
        isHighlighted: Boolean
    ): List<MessageToken>
}
