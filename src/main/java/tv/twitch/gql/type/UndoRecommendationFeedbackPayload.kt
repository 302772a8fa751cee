/*
 * Holds the Apollo ObjectType descriptor named UndoRecommendationFeedbackPayload, created when its
 * companion initializes.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class UndoRecommendationFeedbackPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("UndoRecommendationFeedbackPayload").build()
  }
}
