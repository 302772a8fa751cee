/*
 * Exposes a name-only Apollo object type descriptor for the GraphQL type ModLogsMessage.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ModLogsMessage {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "ModLogsMessage").build()
  }
}
