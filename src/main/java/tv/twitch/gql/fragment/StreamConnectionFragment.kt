/*
 * Holds one page of stream results: each edge carries an optional cursor, tracking ID and node,
 * and pageInfo tells whether another page follows. Every Node wraps a non-null OnStream, which
 * embeds the stream model and, when present, the broadcaster's guest-star session details.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

public data class StreamConnectionFragment(
  public val edges: List<Edge>?,
  public val pageInfo: PageInfo?,
) : Executable.Data {
  public data class Edge(
    public val cursor: String?,
    public val trackingID: String?,
    public val node: Node?,
  )

  public data class Node(
    public val __typename: String,
    public val onStream: OnStream,
  )

  public data class OnStream(
    public val __typename: String,
    public val broadcaster: Broadcaster?,
    public val streamModelWithFreeformTagsFragment: StreamModelWithFreeformTagsFragment,
  )

  public data class Broadcaster(
    public val __typename: String,
    public val guestStarSessionDetailsFragment: GuestStarSessionDetailsFragment,
  )

  public data class PageInfo(
    public val hasNextPage: Boolean,
  )
}
