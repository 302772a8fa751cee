package tv.twitch.android.shared.community.points.models

import tv.twitch.android.shared.messageinput.pub.tray.Icon

/**
 * One outcome's row in a multi-option prediction's details, with the viewer's standing on it.
 */
data class MultiOptionDetailsItemModel(
    val predictionIndex: Int,
    val outcomeDetails: OutcomeDetails,
    val badgeIconUrl: String?,
    val channelPointName: String,
    val predictionUserState: PredictionUserState,
    val channelPointIcon: Icon,
    val isWinner: Boolean,
    val detailText: String?,
    val detailSubtext: String?
)
