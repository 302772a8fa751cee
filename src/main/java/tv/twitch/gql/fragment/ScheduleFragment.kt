/*
 * Holds a schedule by id, with an optional interruption window and optional segment edges whose
 * nodes each carry a typename and a schedule segment fragment.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class ScheduleFragment(
  val id: String,
  val interruption: Interruption?,
  val segmentList: SegmentList?
) : Executable.Data {
  data class Interruption(
    val startAt: String,
    val endAt: String
  )

  data class SegmentList(
    val edges: List<Edge>?
  )

  data class Edge(
    val node: Node
  )

  data class Node(
    val __typename: String,
    val scheduleSegmentFragment: ScheduleSegmentFragment
  )
}
