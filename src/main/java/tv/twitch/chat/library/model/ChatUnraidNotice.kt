/*
 * Holds a chat unraid notice as just its system message text.
 */
package tv.twitch.chat.library.model

data class ChatUnraidNotice(val systemMessage: String)
