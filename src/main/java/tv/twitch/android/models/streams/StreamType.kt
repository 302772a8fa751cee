/*
 * Lists the three stream kinds, each tied to a lowercase string that toString returns and that
 * fromString parses back.
 */
package tv.twitch.android.models.streams

import androidx.annotation.Keep

@Keep
enum class StreamType(private val streamType: String) {
    LIVE_VIDEO("live"), HOSTED("hosted"), RERUN("rerun");

    override fun toString(): String {
        return streamType
    }

    fun isVodcastContentMode(): Boolean {
        return this == RERUN
    }

    fun isHostedStream(): Boolean {
        return this == HOSTED
    }

    companion object {
        /**
         * Compares text case-insensitively against each kind's string, so "LIVE" gives LIVE_VIDEO.
         * Null, empty or unmatched text returns null.
         */
        fun fromString(text: String?): StreamType? {
            if (text != null && text.isNotEmpty()) {
                for (streamType in values()) {
                    if (streamType.toString().equals(text, true)) {
                        return streamType
                    }
                }
            }
            return null
        }
    }
}
