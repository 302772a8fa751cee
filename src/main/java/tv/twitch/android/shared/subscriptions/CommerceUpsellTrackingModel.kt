/*
 * Carries one upsell impression; CommerceUpsellTracker maps each non-null field to one event
 * property.
 */
package tv.twitch.android.shared.subscriptions

import tv.twitch.android.models.analytics.PlayerSize

data class CommerceUpsellTrackingModel(
    val channelId: Int,
    val playerSizeMode: PlayerSize,
    val upsellProduct: CommerceUpsellProduct,
    val upsellSessionId: String,
    val upsellSlot: CommerceUpsellSlot,
    val upsellTrigger: CommerceUpsellTrigger
)
