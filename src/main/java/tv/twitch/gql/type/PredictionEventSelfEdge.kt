/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type PredictionEventSelfEdge.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class PredictionEventSelfEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "PredictionEventSelfEdge").build()
  }
}
