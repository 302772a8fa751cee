/*
 * Holds a parsed VAST response and derives its media kind by scanning the media files of each ad's
 * inline creative for video and audio types.
 */
package tv.twitch.android.shared.ads.models.vast

data class Vast2(
    val version: String?,
    val ads: List<VastAd>
) {
    val vastType: VastType
        get() {
            var hasAudio = false
            var hasVideo = false
            ads.forEach {
                // Ads without an inline creative or media files add nothing to the scan.
                val mediaFiles: List<MediaFile> = it.inline?.creative?.mediaFiles ?: listOf()
                mediaFiles.forEach { file: MediaFile ->
                    if (file.isVideoAdMedia) {
                        hasVideo = true
                    }
                    if (file.isAudioAdMedia) {
                        hasAudio = true
                    }
                }
            }
            // For example, one mp4 and one mp3 file give MIXED_ADS, and no match gives UNKNOWN.
            return when {
                hasVideo && hasAudio -> VastType.MIXED_ADS
                hasVideo -> VastType.VIDEO_ADS
                hasAudio -> VastType.AUDIO_ADS
                else -> VastType.UNKNOWN
            }
        }
}
