/*
 * Describes a GraphQL query for tags matching userQuery through the searchCategoryTags field,
 * returning at most limit results. The client sends the operation id and document, writes the
 * variables through SearchCategoryTagsQuery_VariablesAdapter, and reads the reply into Data. In
 * Data, each Tag is wrapped with its __typename and TagModelFragment fields.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.SearchCategoryTagsQuery_ResponseAdapter
import tv.twitch.gql.adapter.SearchCategoryTagsQuery_VariablesAdapter
import tv.twitch.gql.fragment.TagModelFragment
import tv.twitch.gql.selections.SearchCategoryTagsQuerySelections

class SearchCategoryTagsQuery(
  val userQuery: String,
  val limit: Int,
) : Query<SearchCategoryTagsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * This operation name has to match the name declared in OPERATION_DOCUMENT.
   */
  override fun name(): String = "SearchCategoryTagsQuery"

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
  ) {
    SearchCategoryTagsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = SearchCategoryTagsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type).selections(SearchCategoryTagsQuerySelections.__root).build()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SearchCategoryTagsQuery) return false

    if (userQuery != other.userQuery) return false
    // Two instances with equal text and limit compare equal, so they stand for the same request.
    if (limit != other.limit) return false
    return true
  }

  override fun hashCode(): Int {
    var result = userQuery.hashCode()
    // For example, a userQuery hash of 7 and a limit of 20 give 31 * 7 + 20 = 237.
    result = 31 * result + limit
    return result
  }

  override fun toString(): String {
    return "SearchCategoryTagsQuery(userQuery=$userQuery, limit=$limit)"
  }

  data class Data(
    val searchCategoryTags: List<SearchCategoryTag>?,
  ) : Query.Data

  data class SearchCategoryTag(
    val __typename: String,
    val tagModelFragment: TagModelFragment,
  )

  companion object {
    const val OPERATION_ID: String = "48fb633d2bcbd68b24f7e70d87fa1213da9ff7cbedc520da69a39589e5b5d2f9"

    /**
     * The ${"$"} pieces keep the variable markers as literal text, and trimIndent removes the raw
     * string's shared leading indentation.
     */
    val OPERATION_DOCUMENT: String
      get() = """
      query SearchCategoryTagsQuery(${"$"}userQuery: String!, ${"$"}limit: Int!) { searchCategoryTags(userQuery: ${"$"}userQuery, limit: ${"$"}limit) { __typename ...TagModelFragment } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }
      """.trimIndent()
  }
}
