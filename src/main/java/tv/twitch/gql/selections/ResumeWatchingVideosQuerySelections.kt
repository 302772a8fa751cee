/*
 * Describes a query that starts from `currentUser` and reads the viewed-videos connection, limited
 * by the `limit` variable passed as `first`. Each edge pairs a non-null viewing history, holding
 * playback position and update time, with a non-null video. The video's fields come from a shared
 * VOD fragment. Lists are declared from the innermost level outward so each exists before the
 * level that embeds it.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.VodModelFragmentSelections
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User
import tv.twitch.gql.type.Video
import tv.twitch.gql.type.VideoViewingHistory
import tv.twitch.gql.type.ViewedVideosConnection
import tv.twitch.gql.type.ViewedVideosEdge

object ResumeWatchingVideosQuerySelections {
  /**
   * `position` and `updatedAt` are both nullable, even though the history object that holds them
   * is required.
   */
  private val __history: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "position",
      type = GraphQLInt.type
    )
    .build(),
    CompiledField.Builder(
      name = "updatedAt",
      type = Time.type
    )
    .build()
  )

  private val __node: List<CompiledSelection> = listOf(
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

  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "history",
      type = VideoViewingHistory.type.notNull()
    )
    .selections(__history)
    .build(),
    CompiledField.Builder(
      name = "node",
      type = Video.type.notNull()
    )
    .selections(__node)
    .build()
  )

  /**
   * `edges` uses `notNull().list()`: the list may be null, but each edge in it is non-null. Each
   * edge must in turn carry both `history` and `node`.
   */
  private val __viewedVideos: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = ViewedVideosEdge.type.notNull().list()
    )
    .selections(__edges)
    .build()
  )

  /**
   * The operation variable `limit` feeds the schema argument `first`, so the names differ across
   * the two sides.
   */
  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "viewedVideos",
      type = ViewedVideosConnection.type
    )
    .arguments(listOf(CompiledArgument("first", CompiledVariable("limit"))))
    .selections(__viewedVideos)
    .build()
  )

  /**
   * `currentUser` takes no arguments, so nothing in this selection chooses which user is read.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    )
    .selections(__currentUser)
    .build()
  )
}
