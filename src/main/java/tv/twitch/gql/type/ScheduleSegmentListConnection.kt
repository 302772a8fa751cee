/*
 * Exposes a companion ObjectType named ScheduleSegmentListConnection; instances hold no data.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ScheduleSegmentListConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("ScheduleSegmentListConnection").build()
  }
}
