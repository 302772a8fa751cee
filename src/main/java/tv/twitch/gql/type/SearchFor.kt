package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * A search query and its associated results.
 */
class SearchFor {
  companion object {
    /**
     * Only the schema type name is kept; the query and results live elsewhere.
     */
    val type: ObjectType = ObjectType.Builder("SearchFor").build()
  }
}
