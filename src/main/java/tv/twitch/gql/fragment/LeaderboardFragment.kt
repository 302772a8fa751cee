/*
 * Holds a leaderboard by id: its item edges, where both edges and nodes may be null, plus an
 * optional myPosition, each wrapping a LeaderboardItemFragment with __typename.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class LeaderboardFragment(
  val id: String,
  val items: Items,
  val myPosition: MyPosition?
) : Executable.Data {
  data class Items(
    val edges: List<Edge?>
  )

  data class Edge(
    val node: Node?
  )

  data class Node(
    val __typename: String,
    val leaderboardItemFragment: LeaderboardItemFragment
  )

  data class MyPosition(
    val __typename: String,
    val leaderboardItemFragment: LeaderboardItemFragment
  )
}
