/*
 * Fetches one page of top games through GraphQL and returns it as a Single. It builds a
 * TopGamesQuery from the paging arguments, the tags and an optional sort. The result is then
 * mapped by TopGamesQueryResponseParser.
 */
package tv.twitch.android.shared.games.list.network

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional.Present

import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.games.list.pub.GameSort
import tv.twitch.android.shared.games.list.pub.GamesListApi
import tv.twitch.android.shared.games.list.pub.TopGamesQueryResponse
import tv.twitch.gql.TopGamesQuery
import tv.twitch.gql.type.GameOptions
import tv.twitch.gql.type.RecommendationsContext

class GamesListApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val topGamesQueryResponseParser: TopGamesQueryResponseParser
) : GamesListApi {

    /**
     * The limit and the tag ids are always sent. A null after leaves the cursor absent, which
     * requests the first page. Options are sent only when sort is non-null, and only then do
     * requestId and the android platform context go out. For example, sort null with requestId
     * "abc" sends no options, so requestId is dropped.
     */
    override fun getTopGames(
        limit: Int,
        after: String?,
        tags: List<CuratedTag>,
        sort: GameSort?,
        requestId: String?
    ): Single<TopGamesQueryResponse> =
        graphQlService.singleForQuery(
            TopGamesQuery(
                first = Present(limit),
                cursor = Optional.presentIfNotNull(after),
                tags = Present(tags.map { it.id }),
                options = Optional.presentIfNotNull(
                    sort?.let {
                        GameOptions(
                            recommendationsContext = Present(RecommendationsContext(platform = Present("android"))),
                            requestID = Optional.presentIfNotNull(requestId),
                            sort = Present(it.toGql()),
                        )
                    }
                ),
            ),
            topGamesQueryResponseParser::parseTopGamesQueryResponse,
            true
        )
}
