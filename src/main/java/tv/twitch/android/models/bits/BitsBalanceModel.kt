/*
 * Holds a Bits balance with badge progress and both badge images.
 */
package tv.twitch.android.models.bits

data class BitsBalanceModel(
    val balance: Int,
    val distanceToNextBadge: Int,
    val percentDistance: Float,
    val currentBadgeImageUrl: String?,
    val nextBadgeImageUrl: String?
)
