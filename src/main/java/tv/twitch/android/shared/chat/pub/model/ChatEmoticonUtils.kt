package tv.twitch.android.shared.chat.pub.model

import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.util.EmoteUrlUtil

object ChatEmoticonUtils {
    /**
     * The fallback adds a trailing space, while mapped smiley strings are returned unchanged.
     */
    @JvmStatic
    fun getEmoteString(chatEmoticon: EmoteModel): String {
        // Falls back to the emote token when no smiley mapping exists
        return EmoteUrlUtil.getSmileyMap()[chatEmoticon.id] ?: (chatEmoticon.token + " ")
    }
}
