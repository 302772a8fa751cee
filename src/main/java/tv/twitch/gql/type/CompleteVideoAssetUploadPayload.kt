package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * CompleteVideoAssetUploadPayload is the payload for completing the video asset upload.
 */
class CompleteVideoAssetUploadPayload {
  companion object {
    /**
     * Only the schema type name is registered; the payload class holds no fields.
     */
    val type: ObjectType = ObjectType.Builder("CompleteVideoAssetUploadPayload").build()
  }
}
