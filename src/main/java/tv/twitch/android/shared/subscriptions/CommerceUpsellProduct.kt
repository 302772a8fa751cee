/*
 * Lists upsell products; typeString is sent as the upsell_product event property.
 */
package tv.twitch.android.shared.subscriptions

enum class CommerceUpsellProduct(val typeString: String) {
    TurboSub("turbo_sub")
}
