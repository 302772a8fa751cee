package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Payload for getting an upload URL for a story asset.
 */
class GetStoryAssetUploadURLPayload {
  companion object {
    /**
     * Holds only the schema type name; instances of this class carry no data.
     */
    val type: ObjectType = ObjectType.Builder(name = "GetStoryAssetUploadURLPayload").build()
  }
}
