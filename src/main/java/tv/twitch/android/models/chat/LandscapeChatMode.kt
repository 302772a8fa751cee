/*
 * Cycles landscape chat layouts, dropping OneChat when it isn't allowed.
 */
package tv.twitch.android.models.chat

enum class LandscapeChatMode(val value: String) {
    Hidden("Hidden"),
    Column("Column"),
    OneChat("OneChat");

    fun isLandscapeChatVisible(): Boolean {
        return this != Hidden
    }

    fun nextChatMode(allowOneChat: Boolean, availableChatModes: List<LandscapeChatMode>): LandscapeChatMode {
        val availableChatModes = if (allowOneChat) {
            availableChatModes
        } else {
            availableChatModes.filter { it != OneChat }
        }
        // After the last mode, or for a mode not in the list (indexOf gives -1, plus 1 is 0), the
        // first is returned; an empty list throws.
        return availableChatModes.getOrNull(availableChatModes.indexOf(this) + 1) ?: availableChatModes[0]
    }
}
