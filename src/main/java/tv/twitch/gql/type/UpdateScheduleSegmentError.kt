/*
 * Builds one shared ObjectType describing the UpdateScheduleSegmentError GraphQL type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class UpdateScheduleSegmentError {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "UpdateScheduleSegmentError").build()
  }
}
