/*
 * Builds GraphQL queries and a mutation for clip listings, single clips, related clips and view
 * counts, and turns the responses into app models through the clip model parser. Listing calls
 * convert the app's date filters and sorts into GraphQL enums with the toGql helpers and return a
 * Maybe of GetClipsResponse, whose cursor is taken from the last edge for paging. The current
 * user's id and display name come from the account manager. The callback form of
 * requestClipForQuality polls the clip query on a two-second interval until the wanted quality is
 * present.
 */
package tv.twitch.android.api

import com.apollographql.apollo3.api.Optional
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreClipModelParser
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.clips.ClipQuality
import tv.twitch.android.models.clips.ClipsDateFilter
import tv.twitch.android.models.clips.ClipsSort
import tv.twitch.android.models.clips.ClipsSort.PublicSort
import tv.twitch.android.network.KrakenApi
import tv.twitch.android.network.exponentialBackoff
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.network.repeatWithInterval
import tv.twitch.android.network.retrofit.ApiCallback
import tv.twitch.android.network.retrofit.ErrorResponseUtil
import tv.twitch.android.shared.api.pub.clips.GetClipsResponse
import tv.twitch.android.shared.api.pub.clips.IClipsApi
import tv.twitch.android.util.async
import tv.twitch.android.util.toMaybe
import tv.twitch.gql.ClipQuery
import tv.twitch.gql.ClipRecommendationsQuery
import tv.twitch.gql.ClipsByGameQuery
import tv.twitch.gql.ClipsByUserQuery
import tv.twitch.gql.UpdateClipViewCountMutation
import tv.twitch.gql.type.ClipsPeriod
import tv.twitch.gql.type.GameClipsInput
import tv.twitch.gql.type.UpdateClipViewCountInput
import tv.twitch.gql.type.UserClipsInput

class ClipsApi @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val errorResponseUtil: ErrorResponseUtil,
    private val graphQlService: GraphQlService,
    private val clipModelParser: CoreClipModelParser
) : IClipsApi {

    /**
     * Each entry pairs a lowercase API string, a tracking string and a GraphQL ClipsPeriod; within
     * this class only gqlEnum is read, plus the API string through toString.
     */
    enum class TopClipsDateFilter constructor(
        private val mApiString: String,
        private val mTrackingString: String,
        val gqlEnum: ClipsPeriod
    ) {
        LastDay("day", "1day", ClipsPeriod.LAST_DAY),
        LastWeek("week", "1week", ClipsPeriod.LAST_WEEK),
        LastMonth("month", "1month", ClipsPeriod.LAST_MONTH),
        All("all", "all", ClipsPeriod.ALL_TIME);

        /**
         * String templates and concatenation therefore yield values such as "week" rather than the
         * constant name "LastWeek".
         */
        override fun toString(): String {
            return mApiString
        }
    }

    /**
     * Channel top clips are always requested with the MostPopular sort, so callers only choose the
     * period, paging and filters.
     */
    override fun getChannelTopClips(
        dateFilter: ClipsDateFilter,
        cursor: String?,
        limit: Int,
        channelName: String,
        isFeatured: Boolean?,
        allowNsfw: Boolean
    ): Maybe<GetClipsResponse> {
        return getChannelClips(
            PublicSort.MostPopular,
            dateFilter,
            cursor,
            limit,
            channelName,
            isFeatured,
            allowNsfw
        )
    }

    /**
     * Like the channel variant, game top clips are fixed to MostPopular.
     */
    override fun getGameTopClips(
        dateFilter: ClipsDateFilter,
        cursor: String?,
        limit: Int,
        game: String,
        allowNsfw: Boolean
    ): Maybe<GetClipsResponse> {
        return getGameClips(
            PublicSort.MostPopular,
            dateFilter,
            cursor,
            limit,
            game,
            allowNsfw
        )
    }

    override fun getClipsForCurrentUser(
        clipsSort: ClipsSort,
        dateFilter: ClipsDateFilter,
        cursor: String?,
        limit: Int,
        followedOnly: Boolean,
        curatedOnly: Boolean,
        isFeatured: Boolean,
        allowNsfw: Boolean
    ): Maybe<GetClipsResponse> {

        // Trending changes two decisions below: it drops the followed-user filter and, for curated
        // lists, skips the request entirely.
        val isTrending = clipsSort is PublicSort.Trending

        // The followed filter is sent only when not trending; for example, followedOnly=true with
        // Trending sends Absent, so results are not limited to followed channels.
        val followedUserId = when {
            followedOnly && !isTrending -> {
                Optional.Present(accountManager.userId.toString())
            }
            else -> {
                Optional.Absent
            }
        }
        // The curated filter uses the same current user id but is applied regardless of sort.
        val curatedUserId = when {
            curatedOnly -> {
                Optional.Present(accountManager.userId.toString())
            }
            else -> {
                Optional.Absent
            }
        }
        // Curated clips have no trending sort, so nothing is requested
        val featured: Boolean? = when {
            // Returning here skips the network call and yields an empty page with a null cursor.
            curatedOnly && isTrending -> return toMaybe(
                GetClipsResponse(
                    emptyList(),
                    null
                )
            )
            // False maps to null rather than false, so the featured field is left out of the input
            // instead of asking for non-featured clips.
            isFeatured -> true
            else -> null
        }

        // UserClipsInput takes its fields by position: the period is the fifth argument, the sort
        // the eighth and the featured flag the ninth.
        val userClipsInput = UserClipsInput(
            followedUserId,
            curatedUserId,
            Optional.Absent,
            Optional.Absent,
            Optional.Present(toGql(dateFilter).gqlEnum),
            Optional.Absent,
            Optional.Absent,
            Optional.Present(toGql(clipsSort)),
            Optional.presentIfNotNull(featured),
            Optional.Absent
        )

        // The query is keyed by the signed-in display name; if it is null, the login argument is
        // omitted.
        return graphQlService.singleForQuery(
            ClipsByUserQuery(
                Optional.presentIfNotNull(accountManager.displayName),
                Optional.Present(userClipsInput),
                Optional.Present(limit),
                Optional.presentIfNotNull(cursor),
                Optional.presentIfNotNull(allowNsfw)
            ),
            ::parseClipsResponseForClipsByUserQuery
        )
            .toMaybe()
    }

    /**
     * The result is delivered through the callback rather than returned, and any error in the
     * chain reaches it as an UnknownError response.
     */
    override fun requestClipForQuality(
        slugId: String,
        desiredQuality: ClipQuality,
        allowNsfw: Boolean,
        callback: ApiCallback<ClipModel>
    ) {
        val clipQuery = ClipQuery(slugId, Optional.presentIfNotNull(allowNsfw))

        // Counts responses seen so far; it is mutated inside filter and read by both filter and
        // takeUntil.
        var requestCount = 0
        val singleClipRequest =
            graphQlService.singleForQuery(clipQuery, { clipModelParser.parseClipModel(it.clip?.clipModelFragment) }, true)
                .toObservable()

        // Poll until the desired quality is available, accepting any quality on the last attempt
        singleClipRequest.repeatWithInterval(5, REQUEST_INTERVAL_IN_MS)
            .filter {
                // A response passes when it has the desired quality, or on the fifth response when
                // it has any quality at all; for example, 1080p missing on responses one to four
                // and only 480p on the fifth gives the 480p clip.
                requestCount++
                it.defaultAsset.hasQuality(desiredQuality) || requestCount == 5 && it.defaultAsset.hasAnyQuality()
            }
            .takeUntil {
                // Repeats the filter's test so polling stops at the first accepted clip; if none
                // of the five responses pass, firstOrError fails and the failure callback runs.
                it.defaultAsset.hasQuality(desiredQuality) || requestCount == 5 && it.defaultAsset.hasAnyQuality()
            }
            .async()
            .firstOrError()
            .subscribe(
                { callback.onRequestSucceeded(it) },
                { callback.onRequestFailed(errorResponseUtil.createErrorResponse(KrakenApi.ErrorType.UnknownError)) }
            )
    }

    /**
     * Retries the fetch with exponentialBackoff(5) on failure and emits the first clip the query
     * returns.
     */
    override fun requestClipForQuality(
        slugId: String,
        desiredQuality: ClipQuality,
        allowNsfw: Boolean
    ): Single<ClipModel> {
        val clipQuery = ClipQuery(slugId, Optional.present(allowNsfw))
        return graphQlService.singleForQuery(clipQuery, { clipModelParser.parseClipModel(it.clip?.clipModelFragment) }, true)
            .exponentialBackoff(5)
    }

    /**
     * The mutation's response body is discarded; the empty lambda maps success to Unit.
     */
    override fun incrementClipViewCount(slugId: String): Single<Unit> {
        return graphQlService.singleForMutation(
            UpdateClipViewCountMutation(UpdateClipViewCountInput(slugId)),
            { }
        )
    }

    override fun requestClipInfo(slugId: String, allowNsfw: Boolean): Single<ClipModel> {
        // An empty slug is rejected before any request is built.
        if (slugId.isEmpty()) {
            return Single.error(IllegalArgumentException("Invalid clip slugId: $slugId"))
        }

        val clipQuery = ClipQuery(slugId, Optional.presentIfNotNull(allowNsfw))

        return graphQlService.singleForQuery(
            clipQuery,
            { clipModelParser.parseClipModel(it.clip?.clipModelFragment) },
            true
        )
    }

    override fun getTopRecommendedClips(
        clipId: String,
        allowNsfw: Boolean
    ): Single<List<ClipModel>> {
        // mapNotNull drops related clips the parser returns null for; a null clip, relation list
        // or combined list makes the mapper itself return null.
        return graphQlService.singleForQuery(
            ClipRecommendationsQuery(clipId, Optional.presentIfNotNull(allowNsfw)),
            { it.clip?.relatedClips?.combined?.mapNotNull { clipModelParser.parseClipModel(it.clipModelFragment) } }
        )
    }

    /**
     * Missing user or edges gives an empty list; null nodes and unparseable clips are dropped, yet
     * the cursor still comes from the last edge even if that edge's clip was dropped.
     */
    private fun parseClipsResponseForClipsByUserQuery(data: ClipsByUserQuery.Data): GetClipsResponse {
        return GetClipsResponse(
            data.user?.clips?.edges
                ?.mapNotNull { clipModelParser.parseClipModel(it?.node?.clipModelFragment) }
                ?.toList()
                .orEmpty(),
            data.user?.clips?.edges?.lastOrNull()?.cursor
        )
    }

    /**
     * Queries the named channel's clips with no followed or curated ids, so results are not tied
     * to the signed-in user.
     */
    private fun getChannelClips(
        sort: PublicSort,
        filter: ClipsDateFilter,
        cursor: String?,
        limit: Int,
        channelName: String,
        isFeatured: Boolean?,
        allowNsfw: Boolean
    ): Maybe<GetClipsResponse> {
        val followedOnlySortVersion = sort
        val followedOnlyDateVersion = filter

        // Unlike the current-user path, isFeatured is wrapped in Optional.Present even when null,
        // which sends an explicit null value instead of omitting the field.
        return graphQlService.singleForQuery(
            ClipsByUserQuery(
                Optional.presentIfNotNull(channelName),
                Optional.Present(
                    UserClipsInput(
                        Optional.Absent,
                        Optional.Absent,
                        Optional.Absent,
                        Optional.Absent,
                        Optional.Present(toGql(followedOnlyDateVersion).gqlEnum),
                        Optional.Absent,
                        Optional.Absent,
                        Optional.Present(toGql(followedOnlySortVersion)),
                        Optional.Present(isFeatured),
                        Optional.Absent
                    )
                ),
                Optional.Present(limit),
                Optional.presentIfNotNull(cursor),
                Optional.presentIfNotNull(allowNsfw)
            ),
            ::parseClipsResponseForClipsByUserQuery
        ).toMaybe()
    }

    /**
     * Game clips use GameClipsInput, whose nine positional fields put the period seventh and the
     * sort eighth.
     */
    private fun getGameClips(
        sort: ClipsSort,
        filter: ClipsDateFilter,
        cursor: String?,
        limit: Int,
        game: String,
        allowNsfw: Boolean
    ): Maybe<GetClipsResponse> {
        val followedOnlySortVersion = sort
        val followedOnlyDateVersion = filter

        return graphQlService.singleForQuery(
            ClipsByGameQuery(
                Optional.presentIfNotNull(game),
                Optional.Present(
                    GameClipsInput(
                        Optional.Absent,
                        Optional.Absent,
                        Optional.Absent,
                        Optional.Absent,
                        Optional.Absent,
                        Optional.Absent,
                        Optional.Present(toGql(followedOnlyDateVersion).gqlEnum),
                        Optional.Present(toGql(followedOnlySortVersion)),
                        Optional.Absent
                    )
                ),
                Optional.Present(limit),
                Optional.presentIfNotNull(cursor),
                Optional.presentIfNotNull(allowNsfw)
            ),
            {
                // Mirrors parseClipsResponseForClipsByUserQuery: an empty list when the game or
                // edges are missing, and the last edge's cursor for the next page.
                GetClipsResponse(
                    it.game?.clips?.edges
                                        ?.mapNotNull { graphClipItem ->
                                            clipModelParser.parseClipModel(graphClipItem?.node?.clipModelFragment)
                                        }
                                        ?.toList()
                                        .orEmpty(),
                                    it.game?.clips?.edges?.lastOrNull()?.cursor
                                )
            }
        ).toMaybe()
    }

    /**
     * As a when expression this mapping must stay exhaustive, so a new ClipsDateFilter value will
     * not compile until it is mapped here.
     */
    private fun toGql(dateFilter: ClipsDateFilter): TopClipsDateFilter = when (dateFilter) {
        ClipsDateFilter.LastDay -> TopClipsDateFilter.LastDay
        ClipsDateFilter.LastWeek -> TopClipsDateFilter.LastWeek
        ClipsDateFilter.LastMonth -> TopClipsDateFilter.LastMonth
        ClipsDateFilter.All -> TopClipsDateFilter.All
    }

    /**
     * MostPopular and LeastPopular map to descending and ascending view counts; MostRecent and
     * Oldest map to descending and ascending creation time.
     */
    private fun toGql(sort: ClipsSort): tv.twitch.gql.type.ClipsSort = when (sort) {
        ClipsSort.MostRecent -> tv.twitch.gql.type.ClipsSort.CREATED_AT_DESC
        ClipsSort.Oldest -> tv.twitch.gql.type.ClipsSort.CREATED_AT_ASC
        ClipsSort.LeastPopular -> tv.twitch.gql.type.ClipsSort.VIEWS_ASC
        PublicSort.MostPopular -> tv.twitch.gql.type.ClipsSort.VIEWS_DESC
        PublicSort.Trending -> tv.twitch.gql.type.ClipsSort.TRENDING
    }

    companion object {

        /**
         * 2000 ms between polls of the callback-based quality request.
         */
        private val REQUEST_INTERVAL_IN_MS = TimeUnit.SECONDS.toMillis(2)
    }
}
