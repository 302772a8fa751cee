/*
 * Enumerates the transaction type filters SUBSCRIPTIONS, SUB_TOKEN and ALL, plus UNKNOWN__. The
 * companion's EnumType lists only those three schema values.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.EnumType

enum class PaymentTransactionTypeFilter(val rawValue: String) {
    SUBSCRIPTIONS("SUBSCRIPTIONS"), SUB_TOKEN("SUB_TOKEN"), ALL("ALL"), UNKNOWN__("UNKNOWN__");



    companion object {
                val type = EnumType(
                "PaymentTransactionTypeFilter",
                        listOf(
                        "SUBSCRIPTIONS",
                        "SUB_TOKEN",
                        "ALL"
                )
            )

                /**
                 * Falls back to UNKNOWN__ when no rawValue matches exactly.
                 */
                fun safeValueOf(rawValue: String) = values().find { it.rawValue == rawValue } ?: UNKNOWN__




    }
}
