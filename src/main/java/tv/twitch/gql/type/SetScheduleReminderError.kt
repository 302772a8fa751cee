/*
 * A companion ObjectType names this GraphQL error object; the class holds no fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SetScheduleReminderError {
  companion object {
    val type: ObjectType = ObjectType.Builder("SetScheduleReminderError").build()
  }
}
