/*
 * Holds the parsed data of a GraphQL fragment for a collection: its metadata, one page of item
 * edges with cursors, and an optional owner channel fragment.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class CollectionModelFragment(
  val id: String,
  val description: String,
  val lengthSeconds: Int,
  val thumbnailURL: String?,
  val title: String,
  val updatedAt: String,
  val viewCount: Int?,
  val items: CollectionModelFragment.Items,
  val owner: CollectionModelFragment.Owner?
) : Executable.Data {
  data class Items(
    val totalCount: Int,
    val pageInfo: CollectionModelFragment.PageInfo,
    val edges: List<CollectionModelFragment.Edge>
  )

  data class PageInfo(
    val hasNextPage: Boolean
  )

  data class Edge(
    val cursor: String,
    val node: CollectionModelFragment.Node
  )

  /**
   * In Apollo generated models, a fragment field like vodModelFragment is null when __typename
   * does not match that fragment's type.
   */
  data class Node(
    val __typename: String,
    val vodModelFragment: VodModelFragment?
  )

  data class Owner(
    val __typename: String,
    val channelModelFragment: ChannelModelFragment
  )
}
