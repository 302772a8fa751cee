/*
 * Exposes an ObjectType descriptor named ImageAsset, built from the name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ImageAsset {
  companion object {
    val type: ObjectType = ObjectType.Builder("ImageAsset").build()
  }
}
