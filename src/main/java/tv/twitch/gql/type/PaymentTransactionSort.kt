/*
 * Enumerates the sort orders, by price or by purchase date in either direction, plus the UNKNOWN__
 * fallback. The companion's EnumType lists only the four schema values.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class PaymentTransactionSort(val rawValue: String) {
    PRICE_DESC("PRICE_DESC"), PRICE_ASC("PRICE_ASC"), PURCHASE_DATE_DESC("PURCHASE_DATE_DESC"), PURCHASE_DATE_ASC("PURCHASE_DATE_ASC"), UNKNOWN__("UNKNOWN__");



    companion object {
                val type = EnumType(
                "PaymentTransactionSort",
                        listOf(
                        "PRICE_DESC",
                        "PRICE_ASC",
                        "PURCHASE_DATE_DESC",
                        "PURCHASE_DATE_ASC"
                )
            )

                /**
                 * Any unmatched or differently cased string, for example "price_desc", resolves to
                 * UNKNOWN__.
                 */
                fun safeValueOf(rawValue: String) = values().find { it.rawValue == rawValue } ?: UNKNOWN__




    }
}
