/*
 * Holds only the Apollo ObjectType descriptor for the GraphQL OnsiteNotificationExternalLink type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class OnsiteNotificationExternalLink {
  companion object {
    val type: ObjectType = ObjectType.Builder("OnsiteNotificationExternalLink").build()
  }
}
