/*
 * Converts payment provider strings from the GraphQL schema into enum constants, with UNKNOWN__ as
 * an extra fallback. The companion's EnumType lists the twelve schema values, and safeValueOf
 * resolves incoming raw strings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class PaymentProvider(val rawValue: String) {
    UNKNOWN("UNKNOWN"), PAYPAL("PAYPAL"), PAYPAL_RT("PAYPAL_RT"), RECURLY("RECURLY"), XSOLLA("XSOLLA"), XSOLLA_V3("XSOLLA_V3"), ZUORA("ZUORA"), PRIME("PRIME"), GOOGLE_IAB("GOOGLE_IAB"), APPLE_IAP("APPLE_IAP"), SUB_TOKEN("SUB_TOKEN"), BRAINTREE_PPGF("BRAINTREE_PPGF"), UNKNOWN__("UNKNOWN__");



    companion object {
                val type = EnumType(
                "PaymentProvider",
                        listOf(
                        "UNKNOWN",
                        "PAYPAL",
                        "PAYPAL_RT",
                        "RECURLY",
                        "XSOLLA",
                        "XSOLLA_V3",
                        "ZUORA",
                        "PRIME",
                        "GOOGLE_IAB",
                        "APPLE_IAP",
                        "SUB_TOKEN",
                        "BRAINTREE_PPGF"
                )
            )

                /**
                 * Exact match on rawValue; any string outside the thirteen constants, such as
                 * "Paypal", returns UNKNOWN__ rather than throwing like valueOf.
                 */
                fun safeValueOf(rawValue: String) = values().find { it.rawValue == rawValue } ?: UNKNOWN__




    }
}
