package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * A pointer from one game to another game that matches a search query.
 */
class SearchCategoriesEdge {
  companion object {
    /**
     * Only the schema type name is kept; the edge's fields are not modeled here.
     */
    val type: ObjectType = ObjectType.Builder("SearchCategoriesEdge").build()
  }
}
