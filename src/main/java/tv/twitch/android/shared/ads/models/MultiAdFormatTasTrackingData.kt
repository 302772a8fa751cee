package tv.twitch.android.shared.ads.models

/** The VAST values of a client side ad that its tracking events send. */
data class MultiAdFormatTasTrackingData(
    val tasDuration: Int?,
    val tasAdvertiserId: String?,
    val tasCreativeId: String?,
    val tasLineItemId: String?,
    val tasOrderId: String?
)
