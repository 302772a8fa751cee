/*
 * Payment transaction filters, each carrying a raw string equal to its constant's name.
 */
package tv.twitch.android.shared.subscriptions.pub.models

enum class PaymentTransactionType(val rawValue: String) {
    ALL("ALL"),
    SUBSCRIPTIONS("SUBSCRIPTIONS"),
    SUB_TOKEN("SUB_TOKEN")
}
