/*
 * Maps the creator analytics GraphQL answers (recent stream sessions, per-stream summaries, time
 * series and referral sources) onto the analytics models. Each public method takes one answer and
 * stands alone. The date helper parses session, summary, notification and series timestamps, while
 * archive video dates pass through as sent, and the clip parser builds each archive video's top
 * clip. Most lists missing from the answer become empty, but time series stay null, so a missing
 * series remains distinct from an empty one.
 */
package tv.twitch.android.shared.creator.analytics.network

import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreClipModelParser
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.creator.analytics.pub.models.GoLiveNotification
import tv.twitch.android.shared.creator.analytics.pub.models.ReferralEntry
import tv.twitch.android.shared.creator.analytics.pub.models.ReferralStats
import tv.twitch.android.shared.creator.analytics.pub.models.StreamReferrals
import tv.twitch.android.shared.creator.analytics.pub.models.StreamSession
import tv.twitch.android.shared.creator.analytics.pub.models.StreamSessions
import tv.twitch.android.shared.creator.analytics.pub.models.StreamStats
import tv.twitch.android.shared.creator.analytics.pub.models.StreamSummary
import tv.twitch.android.shared.creator.analytics.pub.models.TimeSeriesEntry
import tv.twitch.android.shared.creator.analytics.pub.models.TimeSeriesGranularity
import tv.twitch.android.shared.creator.analytics.pub.models.TimeSeriesStats
import tv.twitch.android.shared.creator.analytics.pub.models.VideoModel
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.StreamSummaryRecentStreamsQuery
import tv.twitch.gql.StreamSummaryReferralsQuery
import tv.twitch.gql.StreamSummaryStreamStatsQuery
import tv.twitch.gql.StreamSummaryTimeSeriesStatsQuery
import tv.twitch.gql.fragment.TimeSeriesItemFragment
import tv.twitch.gql.type.Granularity

/**
 * Maps the stream summary GraphQL responses to the analytics models. A response without its
 * channel (or user) gives null; dates are RFC 3339 strings.
 */
class CreatorAnalyticsParser @Inject constructor(
    private val dateUtil: CoreDateUtil,
    private val clipModelParser: CoreClipModelParser
) {
    fun parseRecentStreams(data: StreamSummaryRecentStreamsQuery.Data): StreamSessions? {
        // No channel gives null.
        val channel = data.channel ?: return null
        // The channel id must be a decimal string that fits in an Int; toInt throws on anything
        // else, and the same holds for every id conversion here.
        return StreamSessions(
            channel.id.toInt(),
            channel.streamSessions.orEmpty().map {
                // Each session keeps only its start and end, both parsed from RFC 3339.
                StreamSession(
                    startedAt = dateUtil.parseRFC3339FormatDateString(it.startedAt),
                    endedAt = dateUtil.parseRFC3339FormatDateString(it.endedAt)
                )
            }
        )
    }

    fun parseStreamMetrics(data: StreamSummaryStreamStatsQuery.Data): StreamStats? {
        val channel = data.channel ?: return null
        // A missing summary list gives an empty one; each summary's counts are copied as sent.
        return StreamStats(
            channel.id.toInt(),
            channel.streamSummaries.orEmpty().map { summary ->
                StreamSummary(
                    startedAt = dateUtil.parseRFC3339FormatDateString(summary.startedAt),
                    endedAt = dateUtil.parseRFC3339FormatDateString(summary.endedAt),
                    averageViewers = summary.averageViewers,
                    chatters = summary.chatters,
                    clipsCreated = summary.clipsCreated,
                    follows = summary.follows,
                    liveViews = summary.liveViews,
                    maxViewers = summary.maxViewers,
                    newSubscriptions = summary.newSubscriptions,
                    uniqueViewers = summary.uniqueViewers,
                    archiveVideos = summary.archiveVideos.orEmpty().map { parseArchiveVideo(it) },
                    goLiveNotification = summary.goLiveNotification?.let {
                        // Present only when the stream sent a go-live notification; its start time
                        // is parsed like the other dates.
                        GoLiveNotification(
                            customText = it.customText,
                            engagements = it.engagements,
                            followerCount = it.followerCount,
                            followersNotified = it.followersNotified,
                            streamStartTime = dateUtil.parseRFC3339FormatDateString(it.streamStartTime)
                        )
                    }
                )
            }
        )
    }

    fun parseTimeSeriesStats(data: StreamSummaryTimeSeriesStatsQuery.Data): TimeSeriesStats? {
        // Stats hang off the user here, not the channel; a missing user or missing stats gives
        // null.
        val user = data.user ?: return null
        val stats = user.timeseriesStats ?: return null
        // Each series maps point by point and stays null when absent; an unrecognised granularity
        // becomes null rather than failing.
        return TimeSeriesStats(
            channelId = user.id.toInt(),
            granularity = stats.granularity.toTimeSeriesGranularity(),
            averageViewers = stats.averageViewers?.map { it.timeSeriesItemFragment.toEntry() },
            liveViews = stats.liveViews?.map { it.timeSeriesItemFragment.toEntry() },
            follows = stats.follows?.map { it.timeSeriesItemFragment.toEntry() },
            newSubscriptions = stats.newSubscriptions?.map { it.timeSeriesItemFragment.toEntry() },
            uniqueChatters = stats.uniqueChatters?.map { it.timeSeriesItemFragment.toEntry() },
            chatMessages = stats.chatMessages?.map { it.timeSeriesItemFragment.toEntry() },
            adBreaksInSeconds = stats.adBreaksInSeconds?.map { it.timeSeriesItemFragment.toEntry() },
            clipsCreated = stats.clipsCreated?.map { it.timeSeriesItemFragment.toEntry() },
            clipViews = stats.clipViews?.map { it.timeSeriesItemFragment.toEntry() },
        )
    }

    fun parseStreamReferrals(data: StreamSummaryReferralsQuery.Data): StreamReferrals? {
        val channel = data.channel ?: return null
        // Countries and platforms are parsed alike. A missing group gives null stats, missing
        // items give an empty list, and each entry keeps its count and name.
        return StreamReferrals(
            channel.id.toInt(),
            channel.countries?.let { countries ->
                ReferralStats(
                    countries.total,
                    countries.items.orEmpty().map {
                        ReferralEntry(it.aggregatedReferralsFragment.count, it.aggregatedReferralsFragment.name)
                    }
                )
            },
            channel.platforms?.let { platforms ->
                ReferralStats(
                    platforms.total,
                    platforms.items.orEmpty().map {
                        ReferralEntry(it.aggregatedReferralsFragment.count, it.aggregatedReferralsFragment.name)
                    }
                )
            }
        )
    }

    /**
     * Builds a past broadcast model plus its top clip for one archive video.
     */
    private fun parseArchiveVideo(video: StreamSummaryStreamStatsQuery.ArchiveVideo): VideoModel {
        // Without an owner the video has no channel. The name is the display name lowercased, so
        // an owner shown as AbcDef gets abcdef.
        val channel = video.owner?.let { owner ->
            ChannelModel(
                id = owner.id.toInt(),
                name = owner.displayName.lowercase(),
                displayName = owner.displayName,
                logo = owner.profileImageURL
            )
        }
        // Arguments are positional, so their order must follow VodModel's constructor. The game
        // display name is passed twice, and a missing length or view count is 0. A missing
        // creation time falls back to the recording time.
        val vod = VodModel(
            video.id,
            video.title,
            channel,
            video.lengthSeconds ?: 0,
            video.viewCount?.toLong() ?: 0L,
            video.previewThumbnailURLMedium,
            video.previewThumbnailURLLarge,
            video.game?.displayName,
            video.game?.id,
            video.game?.displayName,
            null,
            null,
            null,
            VodModel.VodType.PAST_BROADCAST,
            video.createdAt ?: video.recordedAt,
            video.publishedAt,
            null,
            false,
            null,
            null,
            null,
            null
        )
        // The first edge whose node the clip parser turns into a model is kept. Null edges or
        // nodes are skipped, and no match leaves topClip null.
        val topClip = video.topClips?.edges?.firstNotNullOfOrNull { edge ->
            edge?.node?.let { clipModelParser.parseClipModel(it.clipModelFragment) }
        }
        return VideoModel(vod, topClip)
    }

    /**
     * A point keeps its value as sent, with its timestamp parsed from RFC 3339.
     */
    private fun TimeSeriesItemFragment.toEntry() =
        TimeSeriesEntry(dateUtil.parseRFC3339FormatDateString(timestamp), value)

    /**
     * Only the six listed sizes map across; every other value maps to null.
     */
    private fun Granularity.toTimeSeriesGranularity(): TimeSeriesGranularity? = when (this) {
        Granularity.FIVE_MINUTE -> TimeSeriesGranularity.FIVE_MINUTE
        Granularity.TWENTY_MINUTE -> TimeSeriesGranularity.TWENTY_MINUTE
        Granularity.FORTY_MINUTE -> TimeSeriesGranularity.FORTY_MINUTE
        Granularity.DAY -> TimeSeriesGranularity.DAY
        Granularity.WEEK -> TimeSeriesGranularity.WEEK
        Granularity.MONTH -> TimeSeriesGranularity.MONTH
        else -> null
    }
}
