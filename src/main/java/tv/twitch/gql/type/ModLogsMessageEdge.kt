/*
 * Exposes a name-only Apollo object type descriptor for the GraphQL type ModLogsMessageEdge.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ModLogsMessageEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "ModLogsMessageEdge").build()
  }
}
