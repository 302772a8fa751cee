/*
 * Selects a leaderboard: its id, a connection of ranked items and the viewer's own position. The
 * connection's nodes and myPosition are both read through the leaderboard item fragment from
 * LeaderboardItemFragmentSelections, so they share the rank, score and user fields. The lists nest
 * node inside edges inside items and are declared in that order, so each is initialized before the
 * one that embeds it.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.UserLeaderboardItem
import tv.twitch.gql.type.UserLeaderboardItemConnection
import tv.twitch.gql.type.UserLeaderboardItemEdge

public object LeaderboardFragmentSelections {
  /**
   * Spread of the leaderboard item fragment for one edge node, checked against __typename.
   */
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "UserLeaderboardItem",
      possibleTypes = listOf("UserLeaderboardItem")
    ).selections(LeaderboardItemFragmentSelections.__root).build()
  )

  /**
   * node is nullable, so an edge may exist without an item.
   */
  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = UserLeaderboardItem.type
    ).selections(__node).build()
  )

  /**
   * edges is [UserLeaderboardItemEdge]!: the list is non-null, but individual edges may be null.
   */
  private val __items: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = UserLeaderboardItemEdge.type.list().notNull()
    ).selections(__edges).build()
  )

  /**
   * Same content as __node, kept as a separate list for the myPosition field.
   */
  private val __myPosition: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "UserLeaderboardItem",
      possibleTypes = listOf("UserLeaderboardItem")
    ).selections(LeaderboardItemFragmentSelections.__root).build()
  )

  /**
   * myPosition is nullable while items is not, so a leaderboard can come back with no position for
   * the viewer.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "items",
      type = UserLeaderboardItemConnection.type.notNull()
    ).selections(__items).build(),
    CompiledField.Builder(
      name = "myPosition",
      type = UserLeaderboardItem.type
    ).selections(__myPosition).build()
  )
}
