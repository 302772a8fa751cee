package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ReactionIdentifier {
  /**
   * This descriptor registers only the schema type name.
   */
  companion object {
    /**
     * """
     * This will be used as an id in the cache
     * """
     */
    val type: ObjectType = ObjectType.Builder("ReactionIdentifier")
        .build()
  }
}
