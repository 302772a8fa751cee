/*
 * Holds two gift subscription flags, for followed-channels-only gifts and a hidden gift count.
 */
package tv.twitch.android.shared.subscriptions.pub.models.gifts

data class GiftSubSettings(
    val giftsToFollowedChannelsOnly: Boolean,
    val isGiftCountHidden: Boolean,
)
