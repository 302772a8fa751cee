package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ReactionsByContentKeyEdge {
  /**
   * The builder sets only the schema name for this edge type.
   */
  companion object {
    /**
     * """
     * This represents an edge  and it maps to Relay's edge definition.
     * """
     */
    val type: ObjectType = ObjectType.Builder("ReactionsByContentKeyEdge")
        .build()
  }
}
