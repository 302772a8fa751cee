/*
 * Provides a name-only ObjectType descriptor for the emote-animations payload type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SetEmoteAnimationsEnabledPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder(
      name = "SetEmoteAnimationsEnabledPayload"
    ).build()
  }
}
