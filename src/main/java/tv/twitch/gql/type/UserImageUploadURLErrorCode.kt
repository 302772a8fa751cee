/*
 * Maps upload URL error code strings to enum constants, falling back to UNKNOWN__ for any
 * unrecognized string.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class UserImageUploadURLErrorCode(val rawValue: String) {
    AUTH_FAILURE("AUTH_FAILURE"),

    USER_NOT_FOUND("USER_NOT_FOUND"),

    UNKNOWN_ERROR("UNKNOWN_ERROR"),

    UNKNOWN__("UNKNOWN__");

    companion object {
        val type: EnumType = EnumType("UserImageUploadURLErrorCode", listOf("AUTH_FAILURE", "USER_NOT_FOUND",
                "UNKNOWN_ERROR"))

        /**
         * Linear, case-sensitive search over every constant, so the literal "UNKNOWN__" also
         * resolves to UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): UserImageUploadURLErrorCode = values().find { it.rawValue == rawValue } ?:
                UNKNOWN__
    }
}
