/*
 * A campaign threshold: a minimum bits amount and its matched percent.
 */
package tv.twitch.android.models.bits

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CheermoteCampaignThreshold(
    val matchedPercent: Double,
    val minimumBits: Int
) : Parcelable
