/*
 * Holds only the Apollo ObjectType descriptor for the GraphQL OnsiteNotificationConnection type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class OnsiteNotificationConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("OnsiteNotificationConnection").build()
  }
}
