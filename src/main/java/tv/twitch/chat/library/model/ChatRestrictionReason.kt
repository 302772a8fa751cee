/*
 * Restriction flags, all false by default; only subscribersOnly, slowMode and timeout are readable
 * outside the class.
 */
package tv.twitch.chat.library.model

data class ChatRestrictionReason(
        private val anonymous: Boolean = false,
        val subscribersOnly: Boolean = false,
        val slowMode: Boolean = false,
        val timeout: Boolean = false,
        private val banned: Boolean = false
)
