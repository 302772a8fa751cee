package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * A structure representing an edge that is associated with user results.
 */
class SearchForResultUsers {
  companion object {
    /**
     * Only the schema type name is kept for the user results edge.
     */
    val type: ObjectType = ObjectType.Builder("SearchForResultUsers").build()
  }
}
