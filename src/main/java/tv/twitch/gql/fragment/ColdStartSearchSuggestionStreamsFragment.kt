/*
 * Holds the parsed data of a GraphQL fragment: a game model fragment plus an optional chain of
 * streams down to broadcasters' channel fragments.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class ColdStartSearchSuggestionStreamsFragment(
  val __typename: String,
  val streams: ColdStartSearchSuggestionStreamsFragment.Streams?,
  val gameModelFragment: GameModelFragment
) : Executable.Data {
  /**
   * Streams, its edges list, each node and each broadcaster may be null, so each step needs a null
   * check.
   */
  data class Streams(
    val edges: List<ColdStartSearchSuggestionStreamsFragment.Edge>?
  )

  data class Edge(
    val node: ColdStartSearchSuggestionStreamsFragment.Node?
  )

  data class Node(
    val broadcaster: ColdStartSearchSuggestionStreamsFragment.Broadcaster?
  )

  data class Broadcaster(
    val __typename: String,
    val channelModelWithoutStreamModelFragment: ChannelModelWithoutStreamModelFragment
  )
}
