package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * A list of games that matches a given search query.
 */
class SearchCategoriesConnection {
  companion object {
    /**
     * Only the schema type name is kept; the search results are not modeled here.
     */
    val type: ObjectType = ObjectType.Builder("SearchCategoriesConnection").build()
  }
}
