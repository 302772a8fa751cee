package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * DeleteSchedulePayload is the output type for the deleteSchedule mutation.
 */
class DeleteSchedulePayload {
  companion object {
    /**
     * Schema type descriptor built from the name alone, with no fields.
     */
    val type: ObjectType = ObjectType.Builder(name = "DeleteSchedulePayload").build()
  }
}
