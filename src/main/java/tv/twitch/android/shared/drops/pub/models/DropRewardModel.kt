/*
 * Holds one awarded drop reward with its game, image, last award time, count and optional account
 * link.
 */
package tv.twitch.android.shared.drops.pub.models

import java.util.Date

data class DropRewardModel(
    val dropName: String,
    val benefitId: String,
    val gameName: String,
    val imageUrl: String,
    val lastAwardedAt: Date,
    val totalCount: Int,
    val isConnected: Boolean,
    val accountLinkUrl: String?
)
