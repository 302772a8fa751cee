/*
 * Builds ShareTextData from a link and a message: clips get localized text naming the broadcaster,
 * and the game when there is one, followed by the clip URL.
 */
package tv.twitch.android.shared.share.panel

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.ShareTextData
import tv.twitch.android.models.clips.ClipModel

class ShareTextDataGenerator @Inject constructor() {

    fun getShareTextForClip(context: Context, clipModel: ClipModel): ShareTextData {
        val gameName = clipModel.gameDisplayName
        val webClipUrl = clipModel.webClipUrl.orEmpty()
        // A null or empty game name falls back to the text without a game. A null clip URL becomes
        // empty, so the message ends in a space.
        val shareText = if (gameName != null && gameName.isNotEmpty()) {
            context.getString(R.string.share_clip, clipModel.broadcasterDisplayName, gameName)
        } else {
            context.getString(R.string.share_clip_on_twitch, clipModel.broadcasterDisplayName)
        }
        return ShareTextData(webClipUrl, "$shareText $webClipUrl")
    }

    fun getShareTextForWatchParties(channelName: String): ShareTextData {
        val channelUrl = "https://www.twitch.tv/$channelName"
        // The second value is the same channel URL with ?sr=a added, and channelName is inserted
        // without escaping.
        return ShareTextData(channelUrl, "$channelUrl?sr=a")
    }

    companion object
}
