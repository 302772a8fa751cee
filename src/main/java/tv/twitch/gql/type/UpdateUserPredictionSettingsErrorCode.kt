/*
 * Turns raw error-code strings from the prediction-settings update into enum entries, falling back
 * to UNKNOWN__.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class UpdateUserPredictionSettingsErrorCode(
    val rawValue: String,
) {
    UNKNOWN("UNKNOWN"),
    UNKNOWN__("UNKNOWN__"),
    ;

    companion object {
        /**
         * The schema metadata lists only UNKNOWN; UNKNOWN__ exists solely as the local fallback
         * for unmatched strings.
         */
        val type: EnumType =
            EnumType(
                name = "UpdateUserPredictionSettingsErrorCode",
                values = listOf("UNKNOWN"),
            )

        fun safeValueOf(rawValue: String): UpdateUserPredictionSettingsErrorCode =
            entries.firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
