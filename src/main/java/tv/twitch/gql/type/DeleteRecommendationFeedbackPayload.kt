/*
 * Provides the ObjectType descriptor named DeleteRecommendationFeedbackPayload through its
 * companion object.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class DeleteRecommendationFeedbackPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "DeleteRecommendationFeedbackPayload").build()
  }
}
