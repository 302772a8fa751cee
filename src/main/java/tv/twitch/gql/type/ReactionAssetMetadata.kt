/*
 * Holds the GraphQL object type descriptor ReactionAssetMetadata, built with no extra settings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ReactionAssetMetadata {
  companion object {
    val type: ObjectType = ObjectType.Builder("ReactionAssetMetadata")
        .build()
  }
}
