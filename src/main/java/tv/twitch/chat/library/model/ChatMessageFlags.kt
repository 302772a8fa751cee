/*
 * Message flags, all false by default; only action and deleted are readable outside the class.
 */
package tv.twitch.chat.library.model

data class ChatMessageFlags(
        val action: Boolean = false,
        private val notice: Boolean = false,
        private val ignored: Boolean = false,
        val deleted: Boolean = false,
        private val containsBits: Boolean = false
)
