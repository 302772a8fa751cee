/*
 * Describes the response shape of a query for up to two games in a locale plus two specific games
 * named by fixed strings. Every game result is read through the same streams fragment for the Game
 * type, and each is guarded by a __typename selection.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ColdStartSearchSuggestionStreamsFragmentSelections
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GameEdge
import tv.twitch.gql.type.GraphQLString

/**
 * Only __root is public; the private lists are its building blocks and are declared before it
 * because Kotlin initializes object properties in order.
 */
object ColdStartSearchSuggestionsQuerySelections {
  /**
   * __node, __freeFireStreams and __pubgMobileStreams hold identical selections but are separate
   * lists, so editing one changes only its own field.
   */
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    ).selections(ColdStartSearchSuggestionStreamsFragmentSelections.__root).build()
  )

  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = Game.type
    ).selections(__node).build()
  )

  /**
   * edges is a nullable list of non-null edges, while the node inside each edge is nullable.
   */
  private val __games: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = GameEdge.type.notNull().list()
    ).selections(__edges).build()
  )

  private val __freeFireStreams: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    ).selections(ColdStartSearchSuggestionStreamsFragmentSelections.__root).build()
  )

  private val __pubgMobileStreams: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    ).selections(ColdStartSearchSuggestionStreamsFragmentSelections.__root).build()
  )

  /**
   * games passes the literal 2 as first, so at most two edges come back whatever the request; only
   * locale comes from the variables. The two game fields take literal names instead of variables.
   * Without the aliases freeFireStreams and pubgMobileStreams, both fields would answer under the
   * same key, game.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "games",
      type = Game.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "locale",
        value = CompiledVariable("locale")
      ).build(),
      CompiledArgument.Builder(
        name = "first",
        value = 2
      ).build()
    )).selections(__games).build(),
    CompiledField.Builder(
      name = "game",
      type = Game.type
    ).alias("freeFireStreams").arguments(listOf(
      CompiledArgument.Builder(
        name = "name",
        value = "Free Fire: Battlegrounds"
      ).build()
    )).selections(__freeFireStreams).build(),
    CompiledField.Builder(
      name = "game",
      type = Game.type
    ).alias("pubgMobileStreams").arguments(listOf(
      CompiledArgument.Builder(
        name = "name",
        value = "PUBG MOBILE"
      ).build()
    )).selections(__pubgMobileStreams).build()
  )
}
