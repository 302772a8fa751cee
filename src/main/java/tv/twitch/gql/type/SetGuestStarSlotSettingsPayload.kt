/*
 * Holds no fields, only a companion ObjectType that names this GraphQL payload type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SetGuestStarSlotSettingsPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("SetGuestStarSlotSettingsPayload").build()
  }
}
