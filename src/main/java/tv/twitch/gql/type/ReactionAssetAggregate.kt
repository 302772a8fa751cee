/*
 * Holds the GraphQL object type descriptor ReactionAssetAggregate, built with no extra settings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ReactionAssetAggregate {
  companion object {
    val type: ObjectType = ObjectType.Builder("ReactionAssetAggregate")
        .build()
  }
}
