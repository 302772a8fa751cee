/*
 * Exposes an Apollo ObjectType descriptor for the HypeTrainApproaching GraphQL type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class HypeTrainApproaching {
  companion object {
    val type: ObjectType = ObjectType.Builder("HypeTrainApproaching").build()
  }
}
