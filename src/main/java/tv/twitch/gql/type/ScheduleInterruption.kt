package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Represents a channel's vacation in a given time frame
 */
class ScheduleInterruption {
  /**
   * Only the schema type name is kept; the interruption's fields are not modeled here.
   */
  companion object {
    val type: ObjectType = ObjectType.Builder("ScheduleInterruption").build()
  }
}
