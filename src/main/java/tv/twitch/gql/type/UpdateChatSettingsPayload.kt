/*
 * Makes the schema object type for this payload available through its companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class UpdateChatSettingsPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("UpdateChatSettingsPayload").build()
  }
}
