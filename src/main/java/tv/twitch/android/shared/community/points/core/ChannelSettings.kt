/*
 * Holds a channel's points balance, points name, icon and redemption flag; imageUrl is null when
 * not given.
 */
package tv.twitch.android.shared.community.points.core

import tv.twitch.android.shared.messageinput.pub.tray.Icon

data class ChannelSettings(
    val balance: Int,
    val canRedeemRewardsForFree: Boolean,
    val icon: Icon,
    val pointsName: String,
    val imageUrl: String? = null,
)
