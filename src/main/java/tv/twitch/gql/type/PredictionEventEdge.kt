/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type PredictionEventEdge.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class PredictionEventEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "PredictionEventEdge").build()
  }
}
