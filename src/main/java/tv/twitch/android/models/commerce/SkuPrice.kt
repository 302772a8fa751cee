package tv.twitch.android.models.commerce

/**
 * Price info for a SKU.
 *
 * @property displayPrice The price formatted for display, e.g $4.99
 * @property rawPrice The raw price value. Not meant for displaying.
 * @property normalizedPrice The price as a normalized integer value.
 * @property currencyCode The currency code, e.g. USD
 */
data class SkuPrice(
    override val displayPrice: String,
    override val rawPrice: Long,
    override val normalizedPrice: Int,
    override val currencyCode: String
) : ISkuPrice
