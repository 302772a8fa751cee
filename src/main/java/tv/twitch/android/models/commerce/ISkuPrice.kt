package tv.twitch.android.models.commerce

/**
 * The price of a SKU as the store gives it.
 */
interface ISkuPrice {
    val displayPrice: String
    val rawPrice: Long
    val normalizedPrice: Int
    val currencyCode: String
}
