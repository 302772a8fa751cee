/*
 * Maps user-account-disable error code strings to enum constants, falling back to UNKNOWN__ for
 * any string that is not listed.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class DisableUserAccountErrorCode(val rawValue: String) {
    INVALID_USER_ID("INVALID_USER_ID"),
    UNAUTHORIZED("UNAUTHORIZED"),
    UNKNOWN__("UNKNOWN__"),
    ;

    companion object {
        /**
         * The schema value list leaves out UNKNOWN__, which serves only as the fallback for
         * lookups.
         */
        val type: EnumType = EnumType(
            name = "DisableUserAccountErrorCode",
            values = listOf(
                "INVALID_USER_ID",
                "UNAUTHORIZED"
            )
        )

        fun safeValueOf(rawValue: String): DisableUserAccountErrorCode {
            for (value in values()) {
                if (value.rawValue == rawValue) return value
            }
            return UNKNOWN__
        }
    }
}
