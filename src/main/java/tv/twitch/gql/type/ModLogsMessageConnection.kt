/*
 * Exposes a name-only Apollo object type descriptor for the GraphQL type ModLogsMessageConnection.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ModLogsMessageConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "ModLogsMessageConnection").build()
  }
}
