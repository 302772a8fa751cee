/*
 * Gives the response shape of a followed-upcoming-streams query: a connection of schedule segments
 * for the user given by the userID variable, paged by first and after. Each edge carries a
 * required cursor and a ScheduleSegment node whose fields come from
 * ScheduleSegmentWithOwnerFragmentSelections, and pageInfo reports hasNextPage. Child lists
 * precede the lists that use them because object properties initialize in textual order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ScheduleSegmentWithOwnerFragmentSelections
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.FollowedUpcomingStreamsConnection
import tv.twitch.gql.type.FollowedUpcomingStreamsEdge
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PageInfo
import tv.twitch.gql.type.ScheduleSegment

object FollowedUpcomingStreamsQuerySelections {
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ScheduleSegment",
      possibleTypes = listOf("ScheduleSegment")
    ).selections(ScheduleSegmentWithOwnerFragmentSelections.__root).build()
  )

  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cursor",
      type = Cursor.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "node",
      type = ScheduleSegment.type
    ).selections(__node).build()
  )

  private val __pageInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * edges has type [Edge!], so the list itself may be null while each entry is required; pageInfo
   * is required, so hasNextPage is present whenever the connection is.
   */
  private val __followedUpcomingStreams: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = FollowedUpcomingStreamsEdge.type.list()
    ).selections(__edges).build(),
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    ).selections(__pageInfo).build()
  )

  /**
   * Each of the three arguments is bound to an operation variable of the same name, so renaming a
   * variable in the operation means renaming it here too.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "followedUpcomingStreams",
      type = FollowedUpcomingStreamsConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "userID",
        value = CompiledVariable("userID")
      ).build(),
      CompiledArgument.Builder(
        name = "first",
        value = CompiledVariable("first")
      ).build(),
      CompiledArgument.Builder(
        name = "after",
        value = CompiledVariable("after")
      ).build()
    )).selections(__followedUpcomingStreams).build()
  )
}
