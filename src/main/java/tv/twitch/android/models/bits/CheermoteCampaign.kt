package tv.twitch.android.models.bits

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A sponsor's campaign that matches the bits cheered with its cheermote.
 */
@Parcelize
data class CheermoteCampaign(
    val id: String,
    val bitsTotal: Int?,
    val bitsUsed: Int?,
    val brandImageURL: String,
    val brandName: String,
    val minimumBitsAmount: Int,
    val userLimit: Int,
    val campaignUserInfo: CheermoteCampaignUserInfo?,
    val campaignThreshold: List<CheermoteCampaignThreshold>
) : Parcelable
