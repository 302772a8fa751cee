package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Represents a scheduled segment for a channel's broadcast
 */
class ScheduleSegment {
  /**
   * Only the schema type name is kept; the segment's fields are not modeled here.
   */
  companion object {
    val type: ObjectType = ObjectType.Builder("ScheduleSegment").build()
  }
}
