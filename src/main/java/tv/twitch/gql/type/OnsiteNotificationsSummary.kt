package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Holds only the Apollo ObjectType descriptor for the GraphQL OnsiteNotificationsSummary type.
 */
class OnsiteNotificationsSummary {
  companion object {
    val type: ObjectType = ObjectType.Builder("OnsiteNotificationsSummary").build()
  }
}
