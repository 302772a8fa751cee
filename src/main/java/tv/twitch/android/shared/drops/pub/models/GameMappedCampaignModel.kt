/*
 * Groups one game's user drop campaigns with shared box art, owner, overall status and dates.
 * lastEndAt alone is mutable.
 */
package tv.twitch.android.shared.drops.pub.models

import java.util.Date

data class GameMappedCampaignModel(
    private val gameId: String,
    val gameName: String,
    val boxArtUrl: String,
    val ownerName: String?,
    val firstStartAt: Date,
    val status: DropsCampaignStatus,
    var lastEndAt: Date,
    val campaigns: List<UserDropCampaignModel>
)
