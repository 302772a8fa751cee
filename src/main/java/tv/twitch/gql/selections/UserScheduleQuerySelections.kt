/*
 * Lays out a query for a user's schedule and stream, the user looked up by id. Under the channel's
 * schedule it reads the id, any interruption window, the next segment, and one page of segments
 * starting after a cursor. Beside the channel it reads the stream. Segments, the next segment and
 * the stream take their fields from shared fragments, each gated on __typename. The lists run from
 * the leaves up to __root, in the order object properties initialize.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ScheduleSegmentFragmentSelections
import tv.twitch.gql.fragment.selections.StreamModelFragmentSelections
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PageInfo
import tv.twitch.gql.type.Schedule
import tv.twitch.gql.type.ScheduleInterruption
import tv.twitch.gql.type.ScheduleSegment
import tv.twitch.gql.type.ScheduleSegmentListConnection
import tv.twitch.gql.type.ScheduleSegmentListEdge
import tv.twitch.gql.type.Stream
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User

object UserScheduleQuerySelections {
  /**
   * Both bounds are typed non-null, so whenever an interruption object is present, startAt and
   * endAt must both be there.
   */
  private val __interruption: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "startAt",
      type = Time.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "endAt",
      type = Time.type.notNull()
    )
    .build()
  )

  /**
   * This has the same shape as __node below, since both apply ScheduleSegmentFragment. The next
   * segment and the listed segments therefore carry the same fields.
   */
  private val __nextSegment: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ScheduleSegment",
      possibleTypes = listOf("ScheduleSegment")
    )
    .selections(ScheduleSegmentFragmentSelections.__root)
    .build()
  )

  /**
   * Only hasNextPage is read from page info; no end cursor is selected here.
   */
  private val __pageInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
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
      typeCondition = "ScheduleSegment",
      possibleTypes = listOf("ScheduleSegment")
    )
    .selections(ScheduleSegmentFragmentSelections.__root)
    .build()
  )

  /**
   * Each edge must carry both a node and a cursor, since both are typed non-null.
   */
  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = ScheduleSegment.type.notNull()
    )
    .selections(__node)
    .build(),
    CompiledField.Builder(
      name = "cursor",
      type = Cursor.type.notNull()
    )
    .build()
  )

  /**
   * edges is [ScheduleSegmentListEdge!]: the list itself may be null, but its entries may not.
   */
  private val __segmentList: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    )
    .selections(__pageInfo)
    .build(),
    CompiledField.Builder(
      name = "edges",
      type = ScheduleSegmentListEdge.type.notNull().list()
    )
    .selections(__edges)
    .build()
  )

  /**
   * Only segmentList takes an argument: the operation variable after, passed as after, sets where
   * the page starts.
   */
  private val __schedule: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "interruption",
      type = ScheduleInterruption.type
    )
    .selections(__interruption)
    .build(),
    CompiledField.Builder(
      name = "nextSegment",
      type = ScheduleSegment.type
    )
    .selections(__nextSegment)
    .build(),
    CompiledField.Builder(
      name = "segmentList",
      type = ScheduleSegmentListConnection.type
    )
    .arguments(listOf(CompiledArgument("after", CompiledVariable("after"))))
    .selections(__segmentList)
    .build()
  )

  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "schedule",
      type = Schedule.type
    )
    .selections(__schedule)
    .build()
  )

  private val __stream: List<CompiledSelection> = listOf(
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
   * channel and stream are sibling fields under user and are both nullable, so either can be null
   * independently of the other.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    )
    .selections(__channel)
    .build(),
    CompiledField.Builder(
      name = "stream",
      type = Stream.type
    )
    .selections(__stream)
    .build()
  )

  /**
   * The id argument takes the operation variable named user.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("user"))))
    .selections(__user)
    .build()
  )
}
