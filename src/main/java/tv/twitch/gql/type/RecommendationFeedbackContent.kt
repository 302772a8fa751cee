package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class RecommendationFeedbackContent {
  /**
   * Channel, Game and Video are the only member types listed for this union.
   */
  companion object {
    /**
     * """
     * Possible content types for the `RecommendationFeedback` table
     * """
     */
    val type: UnionType = UnionType("RecommendationFeedbackContent", *arrayOf(Channel.type,
        Game.type, Video.type))}
}
