/*
 * Describes a query that passes `channelID` and `viewerID` to `requestToJoinViewerQueueInfo` and
 * reads the queue's settings and state, plus a nested `self` block for the viewer. Every scalar in
 * the info object is non-null, while the info object and `self` are nullable. A response therefore
 * either carries the full set of values at a level or omits that level entirely.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.RequestToJoinQueueStatus
import tv.twitch.gql.type.RequestToJoinViewerQueueInfo
import tv.twitch.gql.type.RequestToJoinViewerQueueInfoSelf

object RequestToJoinViewerQueueInfoQuerySelections {
  /**
   * `self` holds only the viewer's membership flag. When `self` is null, the queue settings still
   * arrive but membership is not known.
   */
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isViewerInQueue",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  /**
   * `size` and `maximumSize` are both non-null integers, so they can be compared without null
   * checks. For example, a current size of 4 against a maximum of 6 leaves two places.
   */
  private val __requestToJoinViewerQueueInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "maximumSize",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "minFollowingLength",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "minSubscriptionLength",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "size",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "isSubsEnabled",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "isFollowersEnabled",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "isAudioOnlyEnabled",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "status",
      type = RequestToJoinQueueStatus.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "self",
      type = RequestToJoinViewerQueueInfoSelf.type
    )
    .selections(__self)
    .build()
  )

  /**
   * Both arguments come from operation variables with the same names.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "requestToJoinViewerQueueInfo",
      type = RequestToJoinViewerQueueInfo.type
    )
    .arguments(listOf(CompiledArgument("channelID", CompiledVariable("channelID")), CompiledArgument("viewerID", CompiledVariable("viewerID"))))
    .selections(__requestToJoinViewerQueueInfo)
    .build()
  )
}
