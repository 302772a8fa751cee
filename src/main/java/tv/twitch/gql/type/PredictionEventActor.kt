/*
 * Describes a GraphQL union whose possible members are the ExtensionClient and User object types.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class PredictionEventActor {
  companion object {
    val type: UnionType = UnionType(name = "PredictionEventActor", ExtensionClient.type, User.type)
  }
}
