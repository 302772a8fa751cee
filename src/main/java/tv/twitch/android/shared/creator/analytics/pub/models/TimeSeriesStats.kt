/*
 * Holds one channel's analytics as optional per-metric series of TimeSeriesEntry values, so a
 * missing metric stays distinct from an empty list; granularity is private.
 */
package tv.twitch.android.shared.creator.analytics.pub.models

data class TimeSeriesStats(
    val channelId: Int,
    private val granularity: TimeSeriesGranularity?,
    val averageViewers: List<TimeSeriesEntry>?,
    val liveViews: List<TimeSeriesEntry>?,
    val follows: List<TimeSeriesEntry>?,
    val newSubscriptions: List<TimeSeriesEntry>?,
    val uniqueChatters: List<TimeSeriesEntry>?,
    val chatMessages: List<TimeSeriesEntry>?,
    val adBreaksInSeconds: List<TimeSeriesEntry>?,
    val clipsCreated: List<TimeSeriesEntry>?,
    val clipViews: List<TimeSeriesEntry>?,
)
