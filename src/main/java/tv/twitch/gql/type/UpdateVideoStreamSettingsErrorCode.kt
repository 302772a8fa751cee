/*
 * Turns raw error-code strings from the video stream-settings update into enum entries; the schema
 * lists three codes, excluding UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class UpdateVideoStreamSettingsErrorCode(
    val rawValue: String,
) {
    CHANNEL_NOT_FOUND("CHANNEL_NOT_FOUND"),
    PERMISSION_DENIED("PERMISSION_DENIED"),
    INVALID_ARGUMENT("INVALID_ARGUMENT"),
    UNKNOWN__("UNKNOWN__"),
    ;

    companion object {
        val type: EnumType =
            EnumType(
                name = "UpdateVideoStreamSettingsErrorCode",
                values = listOf("CHANNEL_NOT_FOUND", "PERMISSION_DENIED", "INVALID_ARGUMENT"),
            )

        /**
         * Matching is exact and case-sensitive: "PERMISSION_DENIED" yields PERMISSION_DENIED,
         * while "permission_denied" or any unlisted string yields UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): UpdateVideoStreamSettingsErrorCode =
            entries.firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
