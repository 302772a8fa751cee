package tv.twitch.android.shared.viewer.pub

/**
 * The answer to a batch of reported interactions: their ids, and whether the feed asks to be
 * fetched again.
 */
data class ReportFeedInteractionResponse(
    val fetchNeeded: Boolean,
    val interactionIds: List<String>
)
