/*
 * Maps the GraphQL enum VideoAssetUploadStatus, which has four upload states, to Kotlin constants
 * with an UNKNOWN__ fallback.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class VideoAssetUploadStatus(val rawValue: String) {
    INCOMPLETE("INCOMPLETE"),

    COMPLETED("COMPLETED"),

    CANCELED("CANCELED"),

    COMPLETED_FAILED("COMPLETED_FAILED"),
    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");
   companion object {
        val type: EnumType = EnumType(
        name = "VideoAssetUploadStatus", values = listOf("INCOMPLETE", "COMPLETED", "CANCELED", "COMPLETED_FAILED")
        )

        /**
         * Scans for an exact, case-sensitive rawValue match, so "canceled" yields UNKNOWN__ rather
         * than CANCELED, and unlike valueOf it never throws on an unknown string.
         */
        fun safeValueOf(rawValue: String): VideoAssetUploadStatus {
            return values().firstOrNull {
                it.rawValue == rawValue
            } ?: UNKNOWN__
        }
    }}
