/*
 * Exposes an Apollo ObjectType descriptor for the HypeTrainCompleted GraphQL type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class HypeTrainCompleted {
  companion object {
    val type: ObjectType = ObjectType.Builder("HypeTrainCompleted").build()
  }
}
