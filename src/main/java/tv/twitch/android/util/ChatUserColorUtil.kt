package tv.twitch.android.util

import android.graphics.Color
import javax.inject.Inject

/**
 * The name colour of a chatter who picked none: one of the chat name colours, always the same for
 * the same login.
 */
class ChatUserColorUtil @Inject constructor() {
    fun chatColorForUser(login: String): Int =
        Color.parseColor(DEFAULT_COLORS[Math.floorMod(login.lowercase().hashCode(), DEFAULT_COLORS.size)])

    private companion object {
        val DEFAULT_COLORS = listOf(
            "#FF0000", "#0000FF", "#008000", "#B22222", "#FF7F50", "#9ACD32", "#FF4500", "#2E8B57",
            "#DAA520", "#D2691E", "#5F9EA0", "#1E90FF", "#FF69B4", "#8A2BE2", "#00FF7F"
        )
    }
}
