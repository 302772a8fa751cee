/*
 * Declares a paged query over games. __root requests games with paging, tag and option variables,
 * and __games reads the edges plus pageInfo.hasNextPage. Each edge gives a cursor, a trackingID
 * and a Game node. The node's fields come from the shared game fragment two fragment levels down,
 * through __node and __onGame. Lists are declared from leaf to root so that each is initialized
 * before it is referenced.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.GameModelFragmentSelections
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GameConnection
import tv.twitch.gql.type.GameEdge
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PageInfo

object TopGamesQuerySelections {
  private val __onGame: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    )
    .selections(GameModelFragmentSelections.__root)
    .build()
  )

  /**
   * The Game fragment here wraps __onGame, which wraps the shared fragment again, with __typename
   * requested at both levels.
   */
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    )
    .selections(__onGame)
    .build()
  )

  /**
   * cursor, trackingID and node are all nullable, so an edge may lack any of them.
   */
  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cursor",
      type = Cursor.type
    )
    .build(),
    CompiledField.Builder(
      name = "trackingID",
      type = GraphQLID.type
    )
    .build(),
    CompiledField.Builder(
      name = "node",
      type = Game.type
    )
    .selections(__node)
    .build()
  )

  private val __pageInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  /**
   * edges has the type [GameEdge!]: the list may be null, but no entry inside it may be. pageInfo
   * is non-null, so hasNextPage is read whenever games is present.
   */
  private val __games: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = GameEdge.type.notNull().list()
    )
    .selections(__edges)
    .build(),
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    )
    .selections(__pageInfo)
    .build()
  )

  /**
   * after reads the variable cursor, while first, tags and options are each bound to a variable of
   * the same name.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "games",
      type = GameConnection.type
    )
    .arguments(listOf(CompiledArgument("first", CompiledVariable("first")), CompiledArgument("after", CompiledVariable("cursor")), CompiledArgument("tags", CompiledVariable("tags")), CompiledArgument("options", CompiledVariable("options"))))
    .selections(__games)
    .build()
  )
}
