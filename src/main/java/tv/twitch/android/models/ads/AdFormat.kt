/*
 * Enumerates ad formats, each carrying the string used to report it in tracking.
 */
package tv.twitch.android.models.ads

enum class AdFormat(val trackingString: String) {
    StandardVideoAd("standard_video_ad");

    companion object {
        fun fromString(value: String): AdFormat {
            return StandardVideoAd
        }
    }
}
