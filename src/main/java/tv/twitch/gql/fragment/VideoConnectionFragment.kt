/*
 * Holds a page of videos: optional edges, each with a cursor and an optional node wrapping a
 * VodModelFragment, plus whether a next page exists.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class VideoConnectionFragment(
  val edges: List<Edge>?,
  val pageInfo: PageInfo
) : Executable.Data {
  data class Edge(
    val node: Node?,
    val cursor: String
  )

  data class Node(
    val __typename: String,
    val vodModelFragment: VodModelFragment
  )

  data class PageInfo(
    val hasNextPage: Boolean
  )
}
