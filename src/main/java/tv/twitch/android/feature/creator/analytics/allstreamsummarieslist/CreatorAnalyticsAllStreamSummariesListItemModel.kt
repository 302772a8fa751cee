package tv.twitch.android.feature.creator.analytics.allstreamsummarieslist

/**
 * One row of the all-stream-summaries list: the stream's day and its start and end times, as shown.
 */
data class CreatorAnalyticsAllStreamSummariesListItemModel(
    val broadcastDate: String,
    val timeInterval: String
)
