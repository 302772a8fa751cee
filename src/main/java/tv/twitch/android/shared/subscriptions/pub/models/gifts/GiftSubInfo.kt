/*
 * Records whether a subscription is a gift, with an optional gifter name and date.
 */
package tv.twitch.android.shared.subscriptions.pub.models.gifts

import java.util.Date

data class GiftSubInfo(
    val isGift: Boolean,
    val gifterDisplayName: String? = null,
    private val giftDate: Date? = null,
)
