/*
 * Describes a GraphQL query that searches tags matching the text in userQuery, returning at most
 * limit results, packaged as an Apollo Query. The client takes the operation id, document text and
 * name from it, writes the two variables through SearchApplicableTagsQuery_VariablesAdapter, and
 * parses the reply through the response adapter into Data. In Data, each returned Tag becomes a
 * SearchApplicableTag carrying its TagModelFragment fields. Equality and hashing use only
 * userQuery and limit.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.SearchApplicableTagsQuery_ResponseAdapter
import tv.twitch.gql.adapter.SearchApplicableTagsQuery_VariablesAdapter
import tv.twitch.gql.fragment.TagModelFragment
import tv.twitch.gql.selections.SearchApplicableTagsQuerySelections

class SearchApplicableTagsQuery(
  val userQuery: String,
  val limit: Int,
) : Query<SearchApplicableTagsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "SearchApplicableTagsQuery"

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
  ) {
    SearchApplicableTagsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = SearchApplicableTagsQuery_ResponseAdapter.Data.obj()

  /**
   * The root field is the "data" object of the schema's Query type, with the prebuilt selection
   * set; those selections have to describe the same fields OPERATION_DOCUMENT asks for.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type).selections(SearchApplicableTagsQuerySelections.__root).build()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SearchApplicableTagsQuery) return false

    if (userQuery != other.userQuery) return false
    if (limit != other.limit) return false
    return true
  }

  override fun hashCode(): Int {
    var result = userQuery.hashCode()
    // Combines the two variables the usual 31-multiplier way. For example, a userQuery hash of 10
    // and a limit of 5 give 31 * 10 + 5 = 315.
    result = 31 * result + limit
    return result
  }

  override fun toString(): String {
    return "SearchApplicableTagsQuery(userQuery=$userQuery, limit=$limit)"
  }

  /**
   * A null list means the server returned null for searchApplicableTags, which is distinct from an
   * empty result list.
   */
  data class Data(
    val searchApplicableTags: List<SearchApplicableTag>?,
  ) : Query.Data

  data class SearchApplicableTag(
    val __typename: String,
    val tagModelFragment: TagModelFragment,
  )

  companion object {
    const val OPERATION_ID: String = "e648940a4f1318029a2cd520fbb546ae76f22423f2ebf5bed43441bac80bf492"

    /**
     * The getter rebuilds the string on each read. The ${"$"} pieces put literal dollar signs into
     * the text so that $userQuery and $limit reach the server as GraphQL variables rather than
     * Kotlin templates.
     */
    val OPERATION_DOCUMENT: String
      get() = """
      query SearchApplicableTagsQuery(${"$"}userQuery: String!, ${"$"}limit: Int!) { searchApplicableTags(userQuery: ${"$"}userQuery, limit: ${"$"}limit) { __typename ...TagModelFragment } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }
      """.trimIndent()
  }
}
