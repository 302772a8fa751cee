/*
 * Maps renewal-cancellation reason code strings to enum constants, with UNKNOWN__ returned for any
 * string that is not listed.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class DoNotRenewSubscriptionReasonCode(val rawValue: String) {
    OTHER("OTHER"),
    MANUAL_RENEW("MANUAL_RENEW"),
    CHANGE_PAYMENT_METHOD("CHANGE_PAYMENT_METHOD"),
    BROADCASTER_INTERACTION("BROADCASTER_INTERACTION"),
    STREAM_SCHEDULE("STREAM_SCHEDULE"),
    VIEWER_SCHEDULE("VIEWER_SCHEDULE"),
    ONE_MONTH_ONLY("ONE_MONTH_ONLY"),
    FINANCIAL("FINANCIAL"),
    NO_REASON_GIVEN("NO_REASON_GIVEN"),
    UNKNOWN__("UNKNOWN__"),
    ;

    companion object {
        /**
         * Private to the companion, so code outside this enum cannot read this descriptor, and it
         * lists the nine schema values without UNKNOWN__.
         */
        private val type: EnumType = EnumType(
            name = "DoNotRenewSubscriptionReasonCode",
            values = listOf(
                "OTHER",
                "MANUAL_RENEW",
                "CHANGE_PAYMENT_METHOD",
                "BROADCASTER_INTERACTION",
                "STREAM_SCHEDULE",
                "VIEWER_SCHEDULE",
                "ONE_MONTH_ONLY",
                "FINANCIAL",
                "NO_REASON_GIVEN"
            )
        )

        /**
         * Scans the constants linearly, so "NO_REASON_GIVEN" matches after nine comparisons, and
         * an unrecognized reason returns UNKNOWN__ instead of throwing.
         */
        fun safeValueOf(rawValue: String): DoNotRenewSubscriptionReasonCode {
            for (value in values()) {
                if (value.rawValue == rawValue) return value
            }
            return UNKNOWN__
        }
    }
}
