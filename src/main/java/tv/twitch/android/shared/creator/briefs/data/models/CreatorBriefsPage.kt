package tv.twitch.android.shared.creator.briefs.data.models

/**
 * One page of briefs, with the cursors to fetch the pages around it.
 */
data class CreatorBriefsPage(
    val briefsList: List<CreatorBrief>,
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean,
    val startCursor: String?,
    val endCursor: String?
)
