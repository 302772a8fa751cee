/*
 * Maps a ClipRawStatusQuery result into a ClipRawStatusResponse, taking the media fields from
 * clip.rawMedia and the duration from clip.durationSeconds. A missing clip or rawMedia yields null
 * fields rather than the constructor defaults. The quality options are always a list, empty when
 * there are none.
 */
package tv.twitch.android.feature.clip.editor.network

import javax.inject.Inject
import tv.twitch.android.models.clips.ClipQualityOption
import tv.twitch.gql.ClipRawStatusQuery

class ClipRawStatusResponseParser @Inject constructor() {
    fun parseClipRawStatusResponse(data: ClipRawStatusQuery.Data): ClipRawStatusResponse {
        val clip = data.clip
        val rawMedia = clip?.rawMedia
        val qualityOptions = mutableListOf<ClipQualityOption>().apply {
            // Each raw video quality becomes a ClipQualityOption; a null frame rate stays null,
            // otherwise it is converted with toInt.
            clip?.rawVideoQualities?.forEach { quality ->
                add(ClipQualityOption(quality.quality, quality.sourceURL, quality.frameRate?.toInt()))
            }
        }
        return ClipRawStatusResponse(
            rawMediaSpritesheetUrl = rawMedia?.spritesheetURL,
            rawMediaVideoUrl = rawMedia?.videoURL,
            filmStripNumFrames = rawMedia?.filmStripFrames,
            rawMediaDuration = rawMedia?.duration,
            defaultClipInitialOffset = rawMedia?.defaultClipInitialOffset,
            defaultClipDuration = clip?.durationSeconds?.toLong(),
            frameWidth = rawMedia?.frameWidth,
            frameHeight = rawMedia?.frameHeight,
            qualityOptions = qualityOptions
        )
    }
}
