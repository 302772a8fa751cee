/*
 * Maps the payment instrument strings the GraphQL schema sends to enum constants, adding UNKNOWN__
 * as a catch-all that the schema list leaves out. The companion's EnumType names the twelve schema
 * values, and safeValueOf turns a raw string into a constant.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class PaymentInstrumentType(val rawValue: String) {
    CREDIT_CARD("CREDIT_CARD"), AMAZON("AMAZON"), PAYPAL("PAYPAL"), VENMO("VENMO"), GOOGLE_IAB("GOOGLE_IAB"), APPLE_IAP("APPLE_IAP"), SKRILL("SKRILL"), YANDEX("YANDEX"), WEBMONEY("WEBMONEY"), UNKNOWN("UNKNOWN"), WALLET("WALLET"), DIRECT_DEBIT("DIRECT_DEBIT"), UNKNOWN__("UNKNOWN__");



    companion object {
                val type = EnumType(
                "PaymentInstrumentType",
                        listOf(
                        "CREDIT_CARD",
                        "AMAZON",
                        "PAYPAL",
                        "VENMO",
                        "GOOGLE_IAB",
                        "APPLE_IAP",
                        "SKRILL",
                        "YANDEX",
                        "WEBMONEY",
                        "UNKNOWN",
                        "WALLET",
                        "DIRECT_DEBIT"
                )
            )

                /**
                 * Linear, case-sensitive search over every constant, so "credit_card" gives
                 * UNKNOWN__; the schema value UNKNOWN is a separate constant.
                 */
                fun safeValueOf(rawValue: String) = values().find { it.rawValue == rawValue } ?: UNKNOWN__




    }
}
