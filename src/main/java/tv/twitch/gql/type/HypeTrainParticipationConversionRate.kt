/*
 * Exposes an Apollo ObjectType descriptor for the HypeTrainParticipationConversionRate GraphQL
 * type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class HypeTrainParticipationConversionRate {
  companion object {
    val type: ObjectType = ObjectType.Builder("HypeTrainParticipationConversionRate").build()
  }
}
