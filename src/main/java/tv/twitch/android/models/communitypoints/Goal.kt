package tv.twitch.android.models.communitypoints

import java.util.Date
import tv.twitch.android.models.communitychallenges.submodel.GoalState

/**
 * A channel's channel points goal: how far contributions have come, the limits on a viewer's
 * contribution, and how it looks.
 */
data class Goal(
    val id: String,
    val title: String,
    val description: String,
    val status: GoalState,
    val pointsContributed: Int,
    val amountNeeded: Int,
    val perStreamUserMaximumContribution: Int,
    val smallContribution: Int,
    val isInStock: Boolean,
    val endedAt: Date?,
    val backgroundColor: String,
    val image: CommunityPointsImage?,
    val defaultImage: CommunityPointsImage
)
