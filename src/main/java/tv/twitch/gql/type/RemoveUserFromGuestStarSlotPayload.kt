/*
 * Exposes only a companion ObjectType descriptor built from the RemoveUserFromGuestStarSlotPayload
 * name.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class RemoveUserFromGuestStarSlotPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("RemoveUserFromGuestStarSlotPayload").build()
  }
}
