/*
 * Looks up a single game or category over GraphQL and turns the response into a GameModel. Each
 * method wraps its key in Optional.Present, runs the query through the shared GraphQL service as a
 * Single, and passes the game fragment to the shared parser.
 */
package tv.twitch.android.shared.games.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreGameModelParser
import tv.twitch.android.models.GameModel
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.games.pub.GamesApi
import tv.twitch.gql.CategoryQueryByIdQuery
import tv.twitch.gql.CategoryQueryBySlugQuery
import tv.twitch.gql.GameQuery

class GamesApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val gameModelParser: CoreGameModelParser
) : GamesApi {

    override fun getGame(gameName: String): Single<GameModel> {
        // A missing game reaches the parser as null through the safe call; it does not fail inside
        // this lambda.
        return graphQlService.singleForQuery(GameQuery(Optional.Present(gameName)), {
            gameModelParser.parseGameModel(it.game?.gameModelFragment)
        }, true)
    }

    override fun getCategoryById(categoryId: String): Single<GameModel> {
        return graphQlService.singleForQuery(CategoryQueryByIdQuery(Optional.Present(categoryId)), {
            gameModelParser.parseGameModel(it.game?.gameModelFragment)
        }, true)
    }

    /**
     * Unlike the two lookups above, this call leaves out the trailing boolean argument, so the
     * service's default value for it applies.
     */
    override fun getCategoryBySlug(categorySlug: String): Single<GameModel> {
        return graphQlService.singleForQuery(CategoryQueryBySlugQuery(Optional.Present(categorySlug)), {
            gameModelParser.parseGameModel(it.game?.gameModelFragment)
        })
    }
}
