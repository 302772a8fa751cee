/*
 * Maps do-not-renew-subscription error code strings to enum constants, with UNKNOWN__ as the
 * fallback for strings that are not listed.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class DoNotRenewSubscriptionErrorCode(val rawValue: String) {
    UNKNOWN("UNKNOWN"),
    UNAUTHENTICATED("UNAUTHENTICATED"),
    UNKNOWN__("UNKNOWN__"),
    ;

    companion object {
        val type: EnumType = EnumType(
            name = "DoNotRenewSubscriptionErrorCode",
            values = listOf(
                "UNKNOWN",
                "UNAUTHENTICATED"
            )
        )

        /**
         * "UNKNOWN" is a real schema value and returns UNKNOWN, so only strings matching no
         * rawValue, such as "FOO", return UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): DoNotRenewSubscriptionErrorCode {
            for (value in values()) {
                if (value.rawValue == rawValue) return value
            }
            return UNKNOWN__
        }
    }
}
