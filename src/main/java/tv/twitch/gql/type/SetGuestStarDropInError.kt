/*
 * Gives the drop-in error object type a name-only ObjectType descriptor.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SetGuestStarDropInError {
  companion object {
    val type: ObjectType = ObjectType.Builder(
      name = "SetGuestStarDropInError"
    ).build()
  }
}
