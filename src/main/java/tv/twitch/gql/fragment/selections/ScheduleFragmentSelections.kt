/*
 * Describes a schedule fragment as Apollo compiled selections: a required id, an optional
 * interruption window and an optional paged segment list. The private lists form a chain from
 * segmentList to edges to node, and node reuses the schedule segment fragment's root selections.
 * Each list must be declared before the list that refers to it.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.ScheduleInterruption
import tv.twitch.gql.type.ScheduleSegment
import tv.twitch.gql.type.ScheduleSegmentListConnection
import tv.twitch.gql.type.ScheduleSegmentListEdge
import tv.twitch.gql.type.Time

public object ScheduleFragmentSelections {
  /**
   * If an interruption is returned, both its start and end times are required.
   */
  private val interruption: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "startAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "endAt",
      type = Time.type.notNull()
    ).build()
  )

  private val node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ScheduleSegment",
      possibleTypes = listOf("ScheduleSegment")
    ).selections(ScheduleSegmentFragmentSelections.__root).build()
  )

  /**
   * Every edge in the list must carry a node.
   */
  private val edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = ScheduleSegment.type.notNull()
    ).selections(node).build()
  )

  /**
   * ScheduleSegmentListEdge.type.notNull().list() means the edges list itself may be null, but
   * every edge in it must be non-null.
   */
  private val segmentList: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = ScheduleSegmentListEdge.type.notNull().list()
    ).selections(edges).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "interruption",
      type = ScheduleInterruption.type
    ).selections(interruption).build(),
    CompiledField.Builder(
      name = "segmentList",
      type = ScheduleSegmentListConnection.type
    ).selections(segmentList).build()
  )
}
