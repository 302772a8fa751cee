/*
 * A benefit belongs either to the single Turbo object or to one channel, whose image URL may be
 * null.
 */
package tv.twitch.android.shared.subscriptions.pub.models

sealed class SubscriptionBenefitOwner {
    object Turbo : SubscriptionBenefitOwner()
    data class Channel(
        val channelId: String,
        val channelDisplayName: String,
        val channelImageUrl: String?
    ) : SubscriptionBenefitOwner()
}
