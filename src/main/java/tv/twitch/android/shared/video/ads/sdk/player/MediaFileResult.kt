/*
 * Models the outcomes of choosing an ad media file: a match, a match found only above the
 * requested bitrate with both bitrates attached, or no match.
 */
package tv.twitch.android.shared.video.ads.sdk.player

import tv.twitch.android.shared.ads.models.sdk.LinearInlineType

sealed class MediaFileResult {
    data class FileFound(val mediaFile: LinearInlineType.MediaFile) : MediaFileResult()
    data class FileFoundOverBitRate(val mediaFile: LinearInlineType.MediaFile, val requestedBitrate: Int, val lowestAvailableBitrate: Int) : MediaFileResult()
    object NoFileFound : MediaFileResult()
}
