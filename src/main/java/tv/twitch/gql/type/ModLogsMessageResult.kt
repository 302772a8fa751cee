/*
 * Declares the GraphQL union ModLogsMessageResult, whose members are the AutoModCaughtMessage and
 * ModLogsMessage object types.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class ModLogsMessageResult {
  companion object {
    val type: UnionType = UnionType(
      name = "ModLogsMessageResult",
      AutoModCaughtMessage.type, ModLogsMessage.type
    )
  }
}
