/*
 * Holds the GraphQL object type descriptor RecommendationFeedback, built with no extra settings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class RecommendationFeedback {
  companion object {
    val type: ObjectType = ObjectType.Builder("RecommendationFeedback")
        .build()
  }
}
