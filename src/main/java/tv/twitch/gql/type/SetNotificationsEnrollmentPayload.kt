/*
 * Holds only a companion ObjectType naming this GraphQL payload type, with no fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SetNotificationsEnrollmentPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("SetNotificationsEnrollmentPayload").build()
  }
}
