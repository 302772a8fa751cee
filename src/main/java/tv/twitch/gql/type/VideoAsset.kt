/*
 * Exposes the VideoAsset schema object type as a companion constant.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class VideoAsset {
  companion object {
    val type: ObjectType = ObjectType.Builder("VideoAsset").build()
  }
}
