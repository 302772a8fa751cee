/*
 * Declares the static selection tree, as Apollo compiled selections, for a query that looks up a
 * game by name and reads a page of its streams. Reading starts at __root and goes down through
 * __game and __streams to the shared stream-connection fragment. Each private list is built from
 * lists declared above it. Kotlin initializes object properties in declaration order, so a
 * reference to a list declared later would still be null at that point.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.StreamConnectionFragmentSelections
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.StreamConnection

object StreamsForGameQuerySelections {
  private val __onStreamConnection: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "StreamConnection",
      possibleTypes = listOf("StreamConnection")
    )
    .selections(StreamConnectionFragmentSelections.__root)
    .build()
  )

  /**
   * Wraps __onStreamConnection in a second StreamConnection fragment, so the shared fragment
   * fields sit two fragment levels below streams. __typename is requested at each level so the
   * returned type can be matched against possibleTypes.
   */
  private val __streams: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "StreamConnection",
      possibleTypes = listOf("StreamConnection")
    )
    .selections(__onStreamConnection)
    .build()
  )

  /**
   * The arguments mix variables and fixed literals. first is bound to the variable first, and
   * after is bound to the variable cursor. includeRestricted is always the literal list holding
   * SUB_ONLY_LIVE, whatever the variables hold.
   */
  private val __game: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "streams",
      type = StreamConnection.type
    )
    .arguments(listOf(CompiledArgument("first", CompiledVariable("first")), CompiledArgument("after", CompiledVariable("cursor")), CompiledArgument("options", mapOf("broadcasterLanguages" to CompiledVariable("languages"), "tags" to CompiledVariable("tags"), "freeformTags" to CompiledVariable("freeformTags"), "includeRestricted" to listOf("SUB_ONLY_LIVE"), "sort" to CompiledVariable("sort"), "requestID" to CompiledVariable("requestID"), "recommendationsContext" to CompiledVariable("recommendationsContext")))))
    .selections(__streams)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "game",
      type = Game.type
    )
    .arguments(listOf(CompiledArgument("name", CompiledVariable("name"))))
    .selections(__game)
    .build()
  )
}
