/*
 * Holds only a companion ObjectType built from the type name, with nothing else configured.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SetEmoteAnimationsSettingCalloutDismissedPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder(
      name = "SetEmoteAnimationsSettingCalloutDismissedPayload"
    ).build()
  }
}
