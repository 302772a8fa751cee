/*
 * Picks the media file of an ad to play under a bitrate limit. Files are sorted by their natural
 * order and filtered to the wanted MIME type. The first file at or under the limit wins. Otherwise
 * the result falls back to the last file, together with the requested and actual bitrates, or to
 * no result when no file matches.
 */
package tv.twitch.android.shared.video.ads.sdk.player

import javax.inject.Inject
import tv.twitch.android.shared.ads.models.sdk.LinearInlineType
import tv.twitch.android.shared.ads.models.sdk.VAST
import tv.twitch.android.shared.video.ads.sdk.ClientAdSessionProperties

class MediaFilePicker @Inject constructor(
    private val clientVideoAdSessionProperties: ClientAdSessionProperties
) {

    private fun getBitRate(): Int = clientVideoAdSessionProperties.bitRateLimit

    /**
     * The limit defaults to the session's bitRateLimit, read on each call.
     */
    fun selectMediaFile(ad: VAST.Ad, fileType: FileType, bitRate: Int = getBitRate()): MediaFileResult {
        return selectMediaFileFromList(getSortedMediaFileList(ad, fileType), bitRate)
    }

    fun selectMediaFileFromList(
        filteredMediaFiles: List<LinearInlineType.MediaFile>,
        bitRate: Int
    ): MediaFileResult {

        // The result depends on list order. For files at 500, 1000 and 2000 with limit 1200, this
        // gives 500 if they are sorted ascending and 1000 if they are sorted descending.
        val mediaFileInRange = filteredMediaFiles.firstOrNull { it.bitrate <= bitRate }
        val mediaFileOverBitRate = filteredMediaFiles.lastOrNull()

        return when {
            mediaFileInRange != null -> MediaFileResult.FileFound(mediaFileInRange)
            mediaFileOverBitRate != null -> MediaFileResult.FileFoundOverBitRate(
                mediaFileOverBitRate,
                bitRate,
                mediaFileOverBitRate.bitrate
            )
            else -> MediaFileResult.NoFileFound
        }
    }

    private fun getSortedMediaFileList(ad: VAST.Ad, type: FileType): List<LinearInlineType.MediaFile> {
        // A missing inline, creative or media list gives an empty list, which leads to
        // NoFileFound.
        return ad.inLine?.linearCreative?.mediaFiles?.sorted()
            .orEmpty()
            .filter { it.type == type.typeName }
    }
}
