/*
 * Maps a deeplink tag string and a video type to a NavTag navigation value. The checks in toNavTag
 * run top to bottom, so the first matching tag wins. A null or unrecognised tag falls through to
 * External.
 */
package tv.twitch.android.feature.viewer.main.navigation

import javax.inject.Inject
import tv.twitch.android.models.Email
import tv.twitch.android.models.External
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.Social
import tv.twitch.android.models.TabletMediaRow
import tv.twitch.android.models.Theatre
import tv.twitch.android.models.player.VideoType
import tv.twitch.android.models.webview.WebViewSource

class DeeplinkNavTagParser @Inject constructor() {
    fun toNavTag(tagName: String?, videoType: VideoType): NavTag {
        return when {
            // For the email tag, the video type picks the Email variant: LIVE gives LiveUp, VOD
            // gives Video and CLIP gives Clip. The when is used as an expression without an else,
            // so it must cover every VideoType value.
            tagName.isEmailTag() -> {
                when (videoType) {
                    VideoType.LIVE -> Email.LiveUp
                    VideoType.VOD -> Email.Video
                    VideoType.CLIP -> Email.Clip
                }
            }
            tagName.isWhisperTag -> Social.Whispers
            tagName.isChatTag -> Theatre.Chat
            tagName.isMediaRowTag -> TabletMediaRow
            else -> External
        }
    }

    /**
     * Comparing a null receiver with == gives false, so a null tag matches none of these checks.
     */
    private fun String?.isEmailTag(): Boolean = this == "email"

    /**
     * Matches the string form of WebViewSource.Chat, so this tag follows whatever that toString
     * returns.
     */
    private val String?.isChatTag: Boolean
        get() = this == WebViewSource.Chat.toString()

    private val String?.isWhisperTag: Boolean
        get() = this == WebViewSource.Whisper.toString()

    private val String?.isMediaRowTag: Boolean
        get() = this == "media-row"

    companion object
}
