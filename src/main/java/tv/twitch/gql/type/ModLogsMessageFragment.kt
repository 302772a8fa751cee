/*
 * Exposes a name-only Apollo object type descriptor for the GraphQL type ModLogsMessageFragment.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ModLogsMessageFragment {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "ModLogsMessageFragment").build()
  }
}
