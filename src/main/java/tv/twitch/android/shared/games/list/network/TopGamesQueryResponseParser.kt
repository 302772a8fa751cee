/*
 * Converts TopGamesQuery data into a TopGamesQueryResponse holding the parsed games, the cursor of
 * the last edge and the has-next-page flag.
 */
package tv.twitch.android.shared.games.list.network

import javax.inject.Inject

import tv.twitch.android.core.apollo.schema.CoreGameModelParser
import tv.twitch.android.models.GameModel
import tv.twitch.android.shared.games.list.pub.TopGamesQueryResponse
import tv.twitch.gql.TopGamesQuery

class TopGamesQueryResponseParser @Inject constructor(
    private val gameModelParser: CoreGameModelParser
) {

    fun parseTopGamesQueryResponse(data: TopGamesQuery.Data): TopGamesQueryResponse {
        val gameModels = parseGameModel(data)
        // Taken from the last edge even if that edge's game fails to parse. It is null when there
        // are no edges.
        val lastGameCursor = data.games?.edges?.lastOrNull()?.cursor
        // Missing games or pageInfo counts as no further pages.
        val hasNextPage = data.games?.pageInfo?.hasNextPage ?: false
        return TopGamesQueryResponse(lastGameCursor, gameModels, hasNextPage)
    }

    private fun parseGameModel(data: TopGamesQuery.Data): List<GameModel> {
        // Edges the parser maps to null are dropped, so three edges can yield fewer games. Missing
        // games or edges give an empty list.
        return data.games?.edges?.mapNotNull { edge ->
            gameModelParser.parseGameModel(
                "browse_categories",
                edge.node?.onGame?.gameModelFragment,
                edge.trackingID
            )
        } ?: emptyList()
    }
}
