/*
 * Describes a paged GraphQL category search whose variables are the search text and an optional
 * cursor. The document fixes the page size at 25 and sends the cursor as the after argument. The
 * reply parses into Data holding SearchCategories, a nullable list of nullable Edge entries plus
 * PageInfo. Each Edge pairs its own cursor with a Node wrapping the CclCategoryFragment fields. To
 * read later pages, a caller can build a new instance with the last edge's cursor while
 * hasNextPage is true.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.SearchCategoriesQuery_ResponseAdapter
import tv.twitch.gql.adapter.SearchCategoriesQuery_VariablesAdapter
import tv.twitch.gql.fragment.CclCategoryFragment
import tv.twitch.gql.selections.SearchCategoriesQuerySelections

class SearchCategoriesQuery(
  val query: String,
  val cursor: Optional<String?>,
) : Query<SearchCategoriesQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * The name matches the operation name inside OPERATION_DOCUMENT, not the Kotlin class name.
   */
  override fun name(): String = "SearchCategories"

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
  ) {
    SearchCategoriesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = SearchCategoriesQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type).selections(SearchCategoriesQuerySelections.__root).build()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SearchCategoriesQuery) return false

    if (query != other.query) return false
    // Optional's own equality applies here, so an absent cursor and a present null cursor make two
    // unequal queries.
    if (cursor != other.cursor) return false
    return true
  }

  override fun hashCode(): Int {
    var result = query.hashCode()
    result = 31 * result + cursor.hashCode()
    return result
  }

  override fun toString(): String {
    return "SearchCategoriesQuery(query=$query, cursor=$cursor)"
  }

  data class Data(
    val searchCategories: SearchCategories?,
  ) : Query.Data

  data class SearchCategories(
    val edges: List<Edge?>?,
    val pageInfo: PageInfo,
  )

  data class Edge(
    val cursor: String,
    val node: Node,
  )

  data class Node(
    val __typename: String,
    val cclCategoryFragment: CclCategoryFragment,
  )

  data class PageInfo(
    val hasNextPage: Boolean,
  )

  companion object {
    const val OPERATION_ID: String = "179ccb4f604677b4628afe7d97570ce28073680c23c6538bc46cc9d64554c46a"

    /**
     * The document also includes TagModelFragment and GameModelFragment because
     * CclCategoryFragment spreads GameModelFragment, which in turn spreads TagModelFragment.
     * Removing either would leave a fragment spread with no definition.
     */
    val OPERATION_DOCUMENT: String
      get() = """
      query SearchCategories(${"$"}query: String!, ${"$"}cursor: Cursor) { searchCategories(query: ${"$"}query, first: 25, after: ${"$"}cursor) { edges { cursor node { __typename ...CclCategoryFragment } } pageInfo { hasNextPage } } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }  fragment GameModelFragment on Game { id name originalReleaseDate viewersCount followersCount displayName broadcastersCount boxArtURL(width: 285, height: 380) gameTags: tags(limit: 5, tagType: CONTENT) { __typename ...TagModelFragment } coverURL(width: 1600, height: 240) }  fragment CclCategoryFragment on Game { __typename ...GameModelFragment isMature isRestrictedForCurrentUserAndRegion }
      """.trimIndent()
  }
}
