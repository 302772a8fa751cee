/*
 * Holds only the Apollo ObjectType descriptor for the GraphQL OnsiteNotificationAction type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class OnsiteNotificationAction {
  companion object {
    val type: ObjectType = ObjectType.Builder("OnsiteNotificationAction").build()
  }
}
