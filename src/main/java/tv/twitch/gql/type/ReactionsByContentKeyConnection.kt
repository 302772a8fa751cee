package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ReactionsByContentKeyConnection {
  /**
   * The builder sets only the schema name for this connection type.
   */
  companion object {
    /**
     * """
     * This represents a connection and it maps to Relay's connection definition.
     * """
     */
    val type: ObjectType = ObjectType.Builder("ReactionsByContentKeyConnection")
        .build()
  }
}
