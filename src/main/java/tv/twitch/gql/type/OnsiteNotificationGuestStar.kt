/*
 * Holds only the Apollo ObjectType descriptor for the GraphQL OnsiteNotificationGuestStar type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class OnsiteNotificationGuestStar {
  companion object {
    val type: ObjectType = ObjectType.Builder("OnsiteNotificationGuestStar").build()
  }
}
