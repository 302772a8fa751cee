/*
 * Holds the Apollo ObjectType descriptor for the GraphQL object type named Prediction.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class Prediction {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Prediction").build()
  }
}
