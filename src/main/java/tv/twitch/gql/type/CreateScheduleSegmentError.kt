/*
 * Exposes only a schema object type descriptor named CreateScheduleSegmentError, built once in the
 * companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CreateScheduleSegmentError {
  companion object {
    val type: ObjectType = ObjectType.Builder("CreateScheduleSegmentError").build()
  }
}
