/*
 * Provides a static ObjectType descriptor for the CreateProfileBannerImageUploadURLPayload GraphQL
 * type, built with only its name.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CreateProfileBannerImageUploadURLPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder(
      "CreateProfileBannerImageUploadURLPayload"
    ).build()
  }
}
