/*
 * Closed set of large contribution kinds; each case is immutable data holding a display name plus
 * its own amount fields.
 */
package tv.twitch.android.shared.hypetrain.model

sealed class LargeContributionViewModel {
    data class Sub(val userDisplayName: String, val tierNumber: Int) : LargeContributionViewModel()
    data class Bits(val userDisplayName: String, val quantity: Int) : LargeContributionViewModel()
    data class SubGift(
        val userDisplayName: String,
        val quantity: Int,
        val tierNumber: Int
    ) : LargeContributionViewModel()

    /**
     * Amount comes already formatted as text, unlike the numeric cases.
     */
    data class HypeChat(
        val userDisplayName: String,
        val formattedAmount: String
    ) : LargeContributionViewModel()
}
