/*
 * Declares ClipAsset as a GraphQL object type, exposed as a companion ObjectType value.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ClipAsset {
  companion object {
    val type: ObjectType = ObjectType.Builder("ClipAsset").build()
  }
}
