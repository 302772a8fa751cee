/*
 * Pairs a product type with a channel id that is held as a String, unlike the Int channel ids in
 * the other tracking models.
 */
package tv.twitch.android.shared.subscriptions

data class ProductTrackingModel(
    val productType: CommerceProductType,
    val channelId: String
)
