/*
 * Exposes a name-only Apollo object type descriptor for the GraphQL type ModLogsMessageContent.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ModLogsMessageContent {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "ModLogsMessageContent").build()
  }
}
