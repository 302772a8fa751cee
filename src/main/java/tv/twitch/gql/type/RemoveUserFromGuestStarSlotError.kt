/*
 * Exposes only a companion ObjectType descriptor built from the RemoveUserFromGuestStarSlotError
 * name.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class RemoveUserFromGuestStarSlotError {
  companion object {
    val type: ObjectType = ObjectType.Builder("RemoveUserFromGuestStarSlotError").build()
  }
}
