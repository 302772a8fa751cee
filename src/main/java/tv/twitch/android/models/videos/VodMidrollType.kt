/*
 * Converts between midroll setting strings and enum values; toString gives the raw string, which
 * toVodMidrollType parses back to the same value.
 */
package tv.twitch.android.models.videos

import androidx.annotation.Keep

@Keep
enum class VodMidrollType(private val value: String) {
    BROADCASTER("broadcaster"),
    INSERTED("inserted"),
    OFF("off");

    override fun toString(): String {
        return value
    }

    companion object {
        /**
         * Any unmatched string, even an empty one, becomes OFF.
         */
        fun toVodMidrollType(type: String): VodMidrollType =
            when (type) {
                BROADCASTER.value -> BROADCASTER
                INSERTED.value -> INSERTED
                else -> OFF
            }
    }
}
