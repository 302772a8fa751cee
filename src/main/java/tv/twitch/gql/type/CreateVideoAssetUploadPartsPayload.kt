/*
 * Holds only a companion ObjectType that names the CreateVideoAssetUploadPartsPayload GraphQL
 * type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CreateVideoAssetUploadPartsPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("CreateVideoAssetUploadPartsPayload").build()
  }
}
