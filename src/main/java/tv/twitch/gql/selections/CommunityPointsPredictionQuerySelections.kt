/*
 * Holds the Apollo compiled selections for a query that looks up a user by the `id` variable and
 * reads its channel's prediction events in three groups: active, locked and resolved. Active and
 * locked events arrive as plain lists, while resolved events arrive through a connection of edges
 * whose node carries the event. All three groups end in the same PredictionEvent fragment, each
 * through its own list. Every nested list is declared before the list that uses it, because object
 * properties initialize in order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.CommunityPointsPredictionEventFragmentSelections
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PredictionEvent
import tv.twitch.gql.type.PredictionEventConnection
import tv.twitch.gql.type.PredictionEventEdge
import tv.twitch.gql.type.User

object CommunityPointsPredictionQuerySelections {
  /**
   * __typename is selected with the fragment spread so the fragment applies only to objects typed
   * PredictionEvent; __lockedPredictionEvents and __node repeat this shape.
   */
  private val __activePredictionEvents: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "PredictionEvent",
      possibleTypes = listOf("PredictionEvent")
    ).selections(CommunityPointsPredictionEventFragmentSelections.__root).build()
  )

  private val __lockedPredictionEvents: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "PredictionEvent",
      possibleTypes = listOf("PredictionEvent")
    ).selections(CommunityPointsPredictionEventFragmentSelections.__root).build()
  )

  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "PredictionEvent",
      possibleTypes = listOf("PredictionEvent")
    ).selections(CommunityPointsPredictionEventFragmentSelections.__root).build()
  )

  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = PredictionEvent.type.notNull()
    ).selections(__node).build()
  )

  /**
   * edges is a non-null list of non-null edges, and each edge's node is non-null too, so an empty
   * resolved set is an empty list rather than null; only the connection itself may be null.
   */
  private val __resolvedPredictionEvents: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = PredictionEventEdge.type.notNull().list().notNull()
    ).selections(__edges).build()
  )

  /**
   * Both event lists are nullable lists of non-null events.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "activePredictionEvents",
      type = PredictionEvent.type.notNull().list()
    ).selections(__activePredictionEvents).build(),
    CompiledField.Builder(
      name = "lockedPredictionEvents",
      type = PredictionEvent.type.notNull().list()
    ).selections(__lockedPredictionEvents).build(),
    CompiledField.Builder(
      name = "resolvedPredictionEvents",
      type = PredictionEventConnection.type
    ).selections(__resolvedPredictionEvents).build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).selections(__channel).build()
  )

  /**
   * Root field: the user's id argument takes the request's `id` variable.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("id")
      ).build()
    )).selections(__user).build()
  )
}
