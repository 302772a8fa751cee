/*
 * Exposes a name-only ObjectType descriptor for the CreateProfileImageUploadURLPayload GraphQL
 * type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CreateProfileImageUploadURLPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder(
      "CreateProfileImageUploadURLPayload"
    ).build()
  }
}
