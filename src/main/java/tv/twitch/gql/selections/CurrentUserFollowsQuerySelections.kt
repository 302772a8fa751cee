/*
 * Defines the compiled field tree for a query that pages through the current user's followed
 * channels and also reads a batch of followed videos. follows takes its page size and start point
 * from the limit and cursor variables. It returns pageInfo plus edges, each with a cursor, the
 * followed user's profile data and notification settings. followedVideos is read as one fixed
 * batch, with each video's owner id, publish time and viewing-history time. __Node1 and __Edge1
 * hold the video branch; __Node and __Edge hold the follow branch.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Broadcast
import tv.twitch.gql.type.ChannelNotificationSettings
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.FollowConnection
import tv.twitch.gql.type.FollowEdge
import tv.twitch.gql.type.FollowerConnection
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PageInfo
import tv.twitch.gql.type.Stream
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User
import tv.twitch.gql.type.Video
import tv.twitch.gql.type.VideoConnection
import tv.twitch.gql.type.VideoEdge
import tv.twitch.gql.type.VideoSelfEdge
import tv.twitch.gql.type.VideoViewingHistory

object CurrentUserFollowsQuerySelections {
  private val __ViewingHistory: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updatedAt",
      type = Time.type
    ).build()
  )

  private val __Self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "viewingHistory",
      type = VideoViewingHistory.type
    ).selections(__ViewingHistory).build()
  )

  private val __Owner: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type
    ).build()
  )

  /**
   * Each video reports owner.id, publishedAt and, through self.viewingHistory, an updatedAt time.
   * Every field on this path is nullable, so any of them may be missing.
   */
  private val __Node1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "owner",
      type = User.type
    ).selections(__Owner).build(),
    CompiledField.Builder(
      name = "publishedAt",
      type = Time.type
    ).build(),
    CompiledField.Builder(
      name = "self",
      type = VideoSelfEdge.type
    ).selections(__Self).build()
  )

  private val __Edge1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = Video.type
    ).selections(__Node1).build()
  )

  private val __FollowedVideos: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = VideoEdge.type.list()
    ).selections(__Edge1).build()
  )

  private val __NotificationSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isEnabled",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  private val __Stream: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type
    ).build()
  )

  private val __LastBroadcast: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "startedAt",
      type = Time.type
    ).build()
  )

  private val __Followers: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type
    ).build()
  )

  /**
   * profileImageURL takes a literal width of 300 rather than a variable, so the requested size is
   * the same on every call. The scalar fields on this node are all nullable, unlike the non-null
   * ids used in most other selection objects here.
   */
  private val __Node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "profileImageURL",
      type = GraphQLString.type
    ).arguments(listOf(CompiledArgument.Builder(name = "width", value = 300).build())).build(),
    CompiledField.Builder(
      name = "followers",
      type = FollowerConnection.type
    ).selections(__Followers).build(),
    CompiledField.Builder(
      name = "lastBroadcast",
      type = Broadcast.type
    ).selections(__LastBroadcast).build(),
    CompiledField.Builder(
      name = "stream",
      type = Stream.type
    ).selections(__Stream).build()
  )

  /**
   * cursor is read on every edge, so the last edge's cursor can be passed back as the cursor
   * variable to fetch the next page.
   */
  private val __Edge: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cursor",
      type = Cursor.type
    ).build(),
    CompiledField.Builder(
      name = "node",
      type = User.type
    ).selections(__Node).build(),
    CompiledField.Builder(
      name = "notificationSettings",
      type = ChannelNotificationSettings.type
    ).selections(__NotificationSettings).build()
  )

  /**
   * hasNextPage is the only page info read, and it is non-null whenever pageInfo itself is
   * present.
   */
  private val __PageInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  private val __Follows: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type
    ).selections(__PageInfo).build(),
    CompiledField.Builder(
      name = "edges",
      type = FollowEdge.type.list()
    ).selections(__Edge).build()
  )

  /**
   * follows binds first to the limit variable and after to the cursor variable, so the caller
   * drives paging. followedVideos always uses first = 100 and has no after argument, so only that
   * single batch is ever read.
   */
  private val __CurrentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "follows",
      type = FollowConnection.type
    ).arguments(listOf(CompiledArgument.Builder(name = "first", value = CompiledVariable("limit")).build(), CompiledArgument.Builder(name = "after", value = CompiledVariable("cursor")).build())).selections(__Follows).build(),
    CompiledField.Builder(
      name = "followedVideos",
      type = VideoConnection.type
    ).arguments(listOf(CompiledArgument.Builder(name = "first", value = 100).build())).selections(__FollowedVideos).build()
  )
  /**
   * __root is declared last because it reads __CurrentUser, which must already be initialized when
   * this list is built.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    ).selections(__CurrentUser).build()
  )
}
