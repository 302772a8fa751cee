/*
 * Carries just the companion ObjectType for this payload; no instance data.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class UpdateBroadcastSettingsPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("UpdateBroadcastSettingsPayload").build()
  }
}
