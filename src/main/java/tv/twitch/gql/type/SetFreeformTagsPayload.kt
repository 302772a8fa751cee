/*
 * Exposes only a name-based ObjectType descriptor for the freeform-tags payload.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SetFreeformTagsPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder(
      name = "SetFreeformTagsPayload"
    ).build()
  }
}
