/*
 * Maps the GraphQL enum VideoAssetContentType to Kotlin constants, falling back to UNKNOWN__ for
 * raw strings it does not recognize.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class VideoAssetContentType(val rawValue: String) {
    MP4("MP4"),
    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");
    companion object {
        /**
         * The schema metadata lists only MP4, so UNKNOWN__ exists on the client side only.
         */
        val type: EnumType = EnumType(
        name = "VideoAssetContentType", values = listOf("MP4")
        )

        fun safeValueOf(rawValue: String): VideoAssetContentType {
            return values().firstOrNull {
                it.rawValue == rawValue
            } ?: UNKNOWN__
        }
    }}
