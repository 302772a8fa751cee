/*
 * Describes the followUser mutation's selection tree. The payload returns a follow record and an
 * error, each nullable. The follow branch reaches the followed user and pulls a summary for it:
 * one archived video, the channel's trailer video with the viewer's history, the next schedule
 * segment, and the single clip sorted first by views. Video and clip nodes reuse the VodModel and
 * ClipModel fragments behind __typename checks. Each list sits above the list that nests it,
 * because object properties initialize in declaration order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ClipModelFragmentSelections
import tv.twitch.gql.fragment.selections.ScheduleSegmentFragmentSelections
import tv.twitch.gql.fragment.selections.VodModelFragmentSelections
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.Clip
import tv.twitch.gql.type.ClipEdge
import tv.twitch.gql.type.Follow
import tv.twitch.gql.type.FollowUserError
import tv.twitch.gql.type.FollowUserErrorCode
import tv.twitch.gql.type.FollowUserPayload
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Schedule
import tv.twitch.gql.type.ScheduleSegment
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.Trailer
import tv.twitch.gql.type.User
import tv.twitch.gql.type.Video
import tv.twitch.gql.type.VideoEdge
import tv.twitch.gql.type.VideoSelfEdge
import tv.twitch.gql.type.VideoViewingHistory

object FollowInSearchMutationSelections {
  /**
   * Node of an archived-video edge. VodModelFragment fields apply when __typename is Video.
   */
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Video",
      possibleTypes = listOf("Video")
    ).selections(VodModelFragmentSelections.__root).build()
  )

  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = Video.type
    ).selections(__node).build()
  )

  /**
   * edges is [VideoEdge!]. __user requests this connection with first set to 1.
   */
  private val __videos: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = VideoEdge.type.notNull().list()
    ).selections(__edges).build()
  )

  /**
   * updatedAt is a nullable Time and is the only viewing-history field selected.
   */
  private val __viewingHistory: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updatedAt",
      type = Time.type
    ).build()
  )

  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "viewingHistory",
      type = VideoViewingHistory.type
    ).selections(__viewingHistory).build()
  )

  /**
   * The trailer's video takes the same VodModel fragment as the archive nodes, plus
   * self.viewingHistory.updatedAt.
   */
  private val __video: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Video",
      possibleTypes = listOf("Video")
    ).selections(VodModelFragmentSelections.__root).build(),
    CompiledField.Builder(
      name = "self",
      type = VideoSelfEdge.type
    ).selections(__self).build()
  )

  private val __trailer: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "video",
      type = Video.type
    ).selections(__video).build()
  )

  /**
   * nextSegment fields come from ScheduleSegmentFragment and apply when __typename is
   * ScheduleSegment.
   */
  private val __nextSegment: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ScheduleSegment",
      possibleTypes = listOf("ScheduleSegment")
    ).selections(ScheduleSegmentFragmentSelections.__root).build()
  )

  private val __schedule: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "nextSegment",
      type = ScheduleSegment.type
    ).selections(__nextSegment).build()
  )

  /**
   * Both trailer and schedule are nullable, so either may be missing from the channel.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "trailer",
      type = Trailer.type
    ).selections(__trailer).build(),
    CompiledField.Builder(
      name = "schedule",
      type = Schedule.type
    ).selections(__schedule).build()
  )

  /**
   * Clip node selections. ClipModelFragment fields apply when __typename is Clip.
   */
  private val __node1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Clip",
      possibleTypes = listOf("Clip")
    ).selections(ClipModelFragmentSelections.__root).build()
  )

  private val __edges1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = Clip.type
    ).selections(__node1).build()
  )

  private val __clips: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = ClipEdge.type.notNull().list()
    ).selections(__edges1).build()
  )

  /**
   * videos passes the literal arguments first = 1 and type = ARCHIVE. clips passes first = 1 with
   * a criteria object of sort VIEWS_DESC and period ALL_TIME. These values are fixed in the tree,
   * and no operation variable can change them.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "primaryColorHex",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "videos",
      type = Video.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "first",
        value = 1
      ).build(),
      CompiledArgument.Builder(
        name = "type",
        value = "ARCHIVE"
      ).build()
    )).selections(__videos).build(),
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).selections(__channel).build(),
    CompiledField.Builder(
      name = "clips",
      type = Clip.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "first",
        value = 1
      ).build(),
      CompiledArgument.Builder(
        name = "criteria",
        value = mapOf("sort" to "VIEWS_DESC", "period" to "ALL_TIME")
      ).build()
    )).selections(__clips).build()
  )

  /**
   * followedAt and disableNotifications are nullable. user nests all of the profile data selected
   * above.
   */
  private val __follow: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "followedAt",
      type = Time.type
    ).build(),
    CompiledField.Builder(
      name = "disableNotifications",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).selections(__user).build()
  )

  /**
   * When an error is returned, its code is a non-null FollowUserErrorCode.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = FollowUserErrorCode.type.notNull()
    ).build()
  )

  /**
   * follow and error are both nullable and are selected side by side, so a response may carry
   * either one, both or neither.
   */
  private val __followUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "follow",
      type = Follow.type
    ).selections(__follow).build(),
    CompiledField.Builder(
      name = "error",
      type = FollowUserError.type
    ).selections(__error).build()
  )

  /**
   * The input object literal maps targetID to the targetId variable, and disableNotifications to a
   * variable of the same name. Both values come from the operation's variables.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "followUser",
      type = FollowUserPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = mapOf("targetID" to CompiledVariable("targetId"), "disableNotifications" to CompiledVariable("disableNotifications"))
      ).build()
    )).selections(__followUser).build()
  )
}
