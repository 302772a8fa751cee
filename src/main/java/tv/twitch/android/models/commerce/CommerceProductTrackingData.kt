package tv.twitch.android.models.commerce

/**
 * Only productId and rawPrice are required; chargeIntervalMonth and promotionPosition default to
 * null.
 */
data class CommerceProductTrackingData(
    val productId: String,
    val quantity: Int?,
    val currencyCode: String?,
    val rawPrice: String,
    val normalizedPrice: Int?,
    val displayPrice: String?,
    val chargeIntervalMonth: Int? = null,
    val promotionPosition: Int? = null
)
