/*
 * Holder for stream statistics; each of its three fields may be null.
 */
package tv.twitch.android.models.streammanager

data class StreamStatisticsModel(
    val followersCount: Int?,
    val viewersCount: Int?,
    val sessionStartedTimestamp: String?
)
