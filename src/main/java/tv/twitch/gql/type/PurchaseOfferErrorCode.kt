/*
 * Maps the reasons an offer purchase can fail between GraphQL strings and constants. type lists
 * the five schema values, and UNKNOWN__ absorbs anything else.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class PurchaseOfferErrorCode(
    val rawValue: String
) {
    INELIGIBLE("INELIGIBLE"),
    INTERNAL_SERVER_ERROR("INTERNAL_SERVER_ERROR"),
    INVALID_PAYMENT_METHOD("INVALID_PAYMENT_METHOD"),
    EMAIL_OR_PHONE_VERIFICATION_REQUIRED("EMAIL_OR_PHONE_VERIFICATION_REQUIRED"),
    UNAUTHENTICATED("UNAUTHENTICATED"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        val type: EnumType = EnumType(
            name = "PurchaseOfferErrorCode",
            values = listOf(
                "INELIGIBLE",
                "INTERNAL_SERVER_ERROR",
                "INVALID_PAYMENT_METHOD",
                "EMAIL_OR_PHONE_VERIFICATION_REQUIRED",
                "UNAUTHENTICATED",
            )
        )

        fun safeValueOf(rawValue: String): PurchaseOfferErrorCode {
            // Walks the constants and compares each rawValue exactly, case included. For example,
            // "ineligible" does not match INELIGIBLE and returns UNKNOWN__.
            return values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
