/*
 * Lists ad formats, tests which formats fit the stream-display and interruptive slots, and maps
 * each format to a raw format string and an optional sub-format string.
 */
package tv.twitch.android.models.ads

enum class MultiAdFormat {
    StandardVideo,
    MultiplayerVideo,
    StandardAudio,
    LeftThird,
    Banner,
    Mirror_C,
    Skyscraper;

    fun isSupportedStreamDisplayAdFormat(): Boolean {
        return this == LeftThird
    }

    fun isSupportedInterruptiveAdFormat(): Boolean {
        // Delegates to isVideoAd, so only StandardVideo qualifies and MultiplayerVideo does not.
        return this.isVideoAd()
    }

    fun isVideoAd(): Boolean {
        return this == StandardVideo
    }

    fun isAudioAd(): Boolean {
        return this == StandardAudio
    }

    /**
     * Banner maps to LOWER_THIRD, and Mirror_C and Skyscraper both map to SQUEEZEBACK, so only
     * subFormatValue tells those two apart.
     */
    val rawFormatValue: String
        get() {
            return when (this) {
                StandardVideo -> "STANDARD_VIDEO"
                MultiplayerVideo -> "MULTIPLAYER_VIDEO"
                StandardAudio -> "STANDARD_AUDIO"
                LeftThird -> "LEFT_THIRD"
                Banner -> "LOWER_THIRD"
                Mirror_C -> "SQUEEZEBACK"
                Skyscraper -> "SQUEEZEBACK"
            }
        }

    /**
     * Null for every format other than Mirror_C and Skyscraper.
     */
    val subFormatValue: String?
        get() {
            return when (this) {
                Mirror_C -> "MIRROR-C"
                Skyscraper -> "SKYSCRAPER"
                else -> null
            }
        }
}
