/*
 * Maps two-factor-disable error code strings to enum constants, with UNKNOWN__ covering any string
 * that is not listed.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class DisableTwoFactorErrorCode(val rawValue: String) {
    REAUTH_NEEDED("REAUTH_NEEDED"),
    UNKNOWN_ERROR("UNKNOWN_ERROR"),
    UNKNOWN__("UNKNOWN__"),
    ;

    companion object {
        val type: EnumType = EnumType(
            name = "DisableTwoFactorErrorCode",
            values = listOf(
                "REAUTH_NEEDED",
                "UNKNOWN_ERROR"
            )
        )

        /**
         * Scans the constants in order, so "REAUTH_NEEDED" returns REAUTH_NEEDED, while an
         * unlisted code such as "X" returns UNKNOWN__ instead of throwing like valueOf.
         */
        fun safeValueOf(rawValue: String): DisableTwoFactorErrorCode {
            for (value in values()) {
                if (value.rawValue == rawValue) return value
            }
            return UNKNOWN__
        }
    }
}
