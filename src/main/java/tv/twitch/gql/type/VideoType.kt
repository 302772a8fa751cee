/*
 * Maps the schema's VideoType enum names to Kotlin constants, with UNKNOWN__ catching any name not
 * listed.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class VideoType(val rawValue: String) {
    LIVE("LIVE"),
    VOD("VOD"),
    UNKNOWN__("UNKNOWN__");
    companion object {
        val type = EnumType(
        name = "VideoType",
        values = listOf("LIVE",
        "VOD")
    )

        /**
         * Matching is exact and case-sensitive, so "live" or "" returns UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): VideoType = when(rawValue) {
            "LIVE" -> LIVE
            "VOD" -> VOD
            else -> UNKNOWN__
        }
    }
}
