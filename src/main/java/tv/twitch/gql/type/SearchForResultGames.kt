package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * A structure representing an edge that is associated with game search results.
 */
class SearchForResultGames {
  companion object {
    /**
     * Only the schema type name is kept for the game results edge.
     */
    val type: ObjectType = ObjectType.Builder("SearchForResultGames").build()
  }
}
