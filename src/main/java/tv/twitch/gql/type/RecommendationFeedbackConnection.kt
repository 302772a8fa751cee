package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class RecommendationFeedbackConnection {
  /**
   * The builder sets only the schema name for this connection type.
   */
  companion object {
    /**
     * """
     * This represents a connection and it maps to Relay's connection definition.
     * """
     */
    val type: ObjectType = ObjectType.Builder("RecommendationFeedbackConnection")
        .build()
  }
}
