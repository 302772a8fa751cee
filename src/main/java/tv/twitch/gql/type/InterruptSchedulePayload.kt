/*
 * Exposes an ObjectType descriptor named InterruptSchedulePayload, built from the name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class InterruptSchedulePayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("InterruptSchedulePayload").build()
  }
}
