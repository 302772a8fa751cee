package tv.twitch.android.models.ads

/**
 * What an ad discloses about itself: who placed it, in which campaign, and why it was shown.
 */
data class TransparencyInfo(
    val version: Int,
    val advertiserId: String,
    val campaignId: String,
    val selectionSignals: SelectionSignals
)
