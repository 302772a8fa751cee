package tv.twitch.android.shared.creator.analytics.pub

import io.reactivex.Single
import java.util.Date
import java.util.TimeZone
import tv.twitch.android.shared.creator.analytics.pub.models.StreamReferrals
import tv.twitch.android.shared.creator.analytics.pub.models.StreamSessions
import tv.twitch.android.shared.creator.analytics.pub.models.StreamStats
import tv.twitch.android.shared.creator.analytics.pub.models.TimeSeriesGranularity
import tv.twitch.android.shared.creator.analytics.pub.models.TimeSeriesStats
import tv.twitch.android.util.Optional

/**
 * A channel's stream analytics: its recent streams, their summaries, time series and referrals.
 */
interface CreatorAnalyticsApi {
    fun fetchRecentStreams(channelId: Int, limit: Int = RECENT_STREAMS_LIMIT): Single<Optional<StreamSessions>>

    fun fetchStreamSummaries(channelId: Int, limit: Int = 2, date: Date?): Single<Optional<StreamStats>>

    fun fetchTimeSeriesStats(
        channelId: Int,
        startAt: Date,
        endAt: Date,
        timeZone: TimeZone,
        granularity: TimeSeriesGranularity?
    ): Single<Optional<TimeSeriesStats>>

    fun fetchStreamReferrals(channelId: Int, startAt: Date, endAt: Date, limit: Int): Single<Optional<StreamReferrals>>

    companion object {
        // How many of the channel's latest streams the date switcher can step through.
        const val RECENT_STREAMS_LIMIT = 20
    }
}
