/*
 * Declares a name-only ObjectType descriptor for the slot-settings error type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SetGuestStarSlotSettingsError {
  companion object {
    val type: ObjectType = ObjectType.Builder(
      name = "SetGuestStarSlotSettingsError"
    ).build()
  }
}
