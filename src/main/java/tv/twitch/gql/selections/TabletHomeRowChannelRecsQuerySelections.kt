/*
 * Declares two root fields read in one query: recommended streams and the current user's viewed
 * videos. recommendedStreams goes through __recommendedStreams, __edges and __node to the shared
 * stream fragment. currentUser goes through __currentUser, __viewedVideos, __edges1 and __node1 to
 * the shared video fragment. The numbered names keep the two edge lists and the two node lists
 * apart inside one object. Every list is declared before the list that uses it, to match Kotlin's
 * top-to-bottom initialization of object properties.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.StreamModelFragmentSelections
import tv.twitch.gql.fragment.selections.VodModelFragmentSelections
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.RecommendedStreamsConnection
import tv.twitch.gql.type.RecommendedStreamsEdge
import tv.twitch.gql.type.Stream
import tv.twitch.gql.type.User
import tv.twitch.gql.type.Video
import tv.twitch.gql.type.ViewedVideosConnection
import tv.twitch.gql.type.ViewedVideosEdge

object TabletHomeRowChannelRecsQuerySelections {
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Stream",
      possibleTypes = listOf("Stream")
    )
    .selections(StreamModelFragmentSelections.__root)
    .build()
  )

  /**
   * Each recommended edge pairs a non-null trackingID with a nullable Stream node, so an edge may
   * come back with an ID but no stream.
   */
  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = Stream.type
    )
    .selections(__node)
    .build(),
    CompiledField.Builder(
      name = "trackingID",
      type = GraphQLID.type.notNull()
    )
    .build()
  )

  /**
   * edges has the type [RecommendedStreamsEdge]: the list as a whole and each entry in it may be
   * null.
   */
  private val __recommendedStreams: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = RecommendedStreamsEdge.type.list()
    )
    .selections(__edges)
    .build()
  )

  private val __node1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Video",
      possibleTypes = listOf("Video")
    )
    .selections(VodModelFragmentSelections.__root)
    .build()
  )

  /**
   * Unlike the stream edges, the video node is non-null, so each viewed-video edge that is present
   * holds a Video.
   */
  private val __edges1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = Video.type.notNull()
    )
    .selections(__node1)
    .build()
  )

  private val __viewedVideos: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = ViewedVideosEdge.type.list()
    )
    .selections(__edges1)
    .build()
  )

  /**
   * viewedVideos is requested without arguments, so no paging or limit is set from this tree.
   */
  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "viewedVideos",
      type = ViewedVideosConnection.type
    )
    .selections(__viewedVideos)
    .build()
  )

  /**
   * All four recommendedStreams arguments are variables. first and recRequestID keep their own
   * names, while location reads recLocation and context reads recContext. currentUser takes no
   * arguments.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "recommendedStreams",
      type = RecommendedStreamsConnection.type
    )
    .arguments(listOf(CompiledArgument("first", CompiledVariable("first")), CompiledArgument("recRequestID", CompiledVariable("recRequestID")), CompiledArgument("location", CompiledVariable("recLocation")), CompiledArgument("context", CompiledVariable("recContext"))))
    .selections(__recommendedStreams)
    .build(),
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    )
    .selections(__currentUser)
    .build()
  )
}
