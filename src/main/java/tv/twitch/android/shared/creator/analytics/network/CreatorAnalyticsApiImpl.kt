/*
 * Implements CreatorAnalyticsApi by turning each request into a GraphQL query, sending it through
 * gqlService.singleForQuery, and handing the response to the matching creatorAnalyticsParser
 * method. Channel ids are sent as strings, and Date bounds are formatted as GMT strings by
 * dateUtil before the query is built. Each parsed model is wrapped in Optional.of, so the Single
 * emits whatever the parser returns. Nullable inputs, such as the summary date and the
 * granularity, become Apollo Optional values that are absent when null.
 */
package tv.twitch.android.shared.creator.analytics.network

import io.reactivex.Single
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.creator.analytics.pub.CreatorAnalyticsApi
import tv.twitch.android.shared.creator.analytics.pub.models.StreamReferrals
import tv.twitch.android.shared.creator.analytics.pub.models.StreamSessions
import tv.twitch.android.shared.creator.analytics.pub.models.StreamStats
import tv.twitch.android.shared.creator.analytics.pub.models.TimeSeriesGranularity
import tv.twitch.android.shared.creator.analytics.pub.models.TimeSeriesStats
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.Optional
import tv.twitch.gql.StreamSummaryRecentStreamsQuery
import tv.twitch.gql.StreamSummaryReferralsQuery
import tv.twitch.gql.StreamSummaryStreamStatsQuery
import tv.twitch.gql.StreamSummaryTimeSeriesStatsQuery
import tv.twitch.gql.type.Granularity

/**
 * Holds no state beyond the three injected collaborators, so the fetch methods can be called in
 * any order and reused.
 */
class CreatorAnalyticsApiImpl @Inject constructor(
    private val gqlService: GraphQlService,
    private val creatorAnalyticsParser: CreatorAnalyticsParser,
    private val dateUtil: CoreDateUtil
) : CreatorAnalyticsApi {

    /**
     * The channel id is sent as its decimal string, so 42 becomes "42", and limit is passed
     * through unchanged.
     */
    override fun fetchRecentStreams(
        channelId: Int,
        limit: Int
    ): Single<Optional<StreamSessions>> =
        gqlService.singleForQuery(StreamSummaryRecentStreamsQuery(channelId.toString(),
            limit
        )) {
            Optional.of(creatorAnalyticsParser.parseRecentStreams(it))
        }

    /**
     * A null date leaves the query's date argument absent (presentIfNotNull) rather than sending
     * an explicit null; a non-null date is formatted as a GMT string first.
     */
    override fun fetchStreamSummaries(
        channelId: Int,
        limit: Int,
        date: Date?
    ): Single<Optional<StreamStats>> =
        gqlService.singleForQuery(
            StreamSummaryStreamStatsQuery(channelId.toString(),
                com.apollographql.apollo3.api.Optional.presentIfNotNull(
                    date?.let { dateUtil.getRFC339FormatDateStringGmt(it) }
                ))
        ) { Optional.of(creatorAnalyticsParser.parseStreamMetrics(it)) }

    /**
     * Both range ends are formatted in GMT, while timeZone is sent separately as its ID string.
     */
    override fun fetchTimeSeriesStats(
        channelId: Int,
        startAt: Date,
        endAt: Date,
        timeZone: TimeZone,
        granularity: TimeSeriesGranularity?
    ): Single<Optional<TimeSeriesStats>> =
        gqlService.singleForQuery(StreamSummaryTimeSeriesStatsQuery(
            channelId.toString(),
            dateUtil.getRFC339FormatDateStringGmt(startAt),
            dateUtil.getRFC339FormatDateStringGmt(endAt),
            timeZone.id,
            granularity.toGqlType()
        )) {
            Optional.of(creatorAnalyticsParser.parseTimeSeriesStats(it))
        }

    /**
     * Formats the range the same way as fetchTimeSeriesStats and adds a result limit.
     */
    override fun fetchStreamReferrals(
        channelId: Int,
        startAt: Date,
        endAt: Date,
        limit: Int
    ): Single<Optional<StreamReferrals>> =
        gqlService.singleForQuery(StreamSummaryReferralsQuery(
            channelId.toString(),
            dateUtil.getRFC339FormatDateStringGmt(startAt),
            dateUtil.getRFC339FormatDateStringGmt(endAt),
            limit
        )) {
            Optional.of(creatorAnalyticsParser.parseStreamReferrals(it))
        }

    /**
     * Maps each public granularity onto the GraphQL enum of the same name; a null receiver hits
     * the else branch, yielding null and leaving the argument absent.
     */
    private fun TimeSeriesGranularity?.toGqlType(): com.apollographql.apollo3.api.Optional<Granularity> =
        com.apollographql.apollo3.api.Optional.presentIfNotNull(
            when (this) {
                // A TimeSeriesGranularity constant added without a branch here would fall to else
                // and send no granularity.
                TimeSeriesGranularity.FIVE_MINUTE -> tv.twitch.gql.type.Granularity.FIVE_MINUTE
                TimeSeriesGranularity.TWENTY_MINUTE -> tv.twitch.gql.type.Granularity.TWENTY_MINUTE
                TimeSeriesGranularity.FORTY_MINUTE -> tv.twitch.gql.type.Granularity.FORTY_MINUTE
                TimeSeriesGranularity.DAY -> tv.twitch.gql.type.Granularity.DAY
                TimeSeriesGranularity.WEEK -> tv.twitch.gql.type.Granularity.WEEK
                TimeSeriesGranularity.MONTH -> tv.twitch.gql.type.Granularity.MONTH
                else -> null
            }
        )
}
