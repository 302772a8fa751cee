package tv.twitch.android.models.creatorgoals

/**
 * A creator goal's progress as a sub notice in chat tells it: what counts, how far it is, its
 * target and the creator's description of it.
 */
data class CreatorGoalNoticeModel(
    val contributionType: CreatorGoalContributionType,
    val currentContributions: Int,
    val targetContributions: Int,
    val description: String?
)
