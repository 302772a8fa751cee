package tv.twitch.android.models.ads

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What an ad discloses about itself: who placed it, in which campaign, and why it was shown.
 */
@Parcelize
data class TransparencyInfo(
    val version: Int,
    val advertiserId: String,
    val campaignId: String,
    val selectionSignals: SelectionSignals
) : Parcelable
