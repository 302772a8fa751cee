/*
 * Holds the GraphQL object type descriptor ReadNotificationsPayload, built with no extra settings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ReadNotificationsPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("ReadNotificationsPayload")
        .build()
  }
}
