/*
 * Distinguishes a tiered subscription, identified by its tier string, from a tierless one.
 */
package tv.twitch.android.shared.subscriptions.models

sealed class TierType {
    data class Tiered(val tierString: String) : TierType()
    object Tierless : TierType()
}
