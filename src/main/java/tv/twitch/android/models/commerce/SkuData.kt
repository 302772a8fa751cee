package tv.twitch.android.models.commerce

/**
 * Model for SKU data.
 *
 * @property skuPrice The price.
 * @property interval Price interval.
 */
data class SkuData(val skuPrice: SkuPrice, val interval: Interval)
