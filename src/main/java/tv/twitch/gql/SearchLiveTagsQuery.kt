/*
 * Searches live tags by a user's text, optionally within one category, and returns up to limit
 * tags carrying the fields of TagModelFragment. serializeVariables writes userQuery, categoryID
 * and limit through the variables adapter. adapter() turns the reply into Data, a nullable list of
 * SearchLiveTag entries, each holding __typename plus the parsed fragment.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.SearchLiveTagsQuery_ResponseAdapter
import tv.twitch.gql.adapter.SearchLiveTagsQuery_VariablesAdapter
import tv.twitch.gql.fragment.TagModelFragment
import tv.twitch.gql.selections.SearchLiveTagsQuerySelections

/**
 * userQuery and limit map to the non-null String! and Int! variables, so they must always be
 * given. categoryID has no default, so callers must pass Optional.Absent to search every category
 * or Optional.Present to narrow it.
 */
public data class SearchLiveTagsQuery(
  public val userQuery: String,
  public val categoryID: Optional<String>,
  public val limit: Int,
) : Query<SearchLiveTagsQuery.Data> {
  override fun id(): String = "89b04b2f1f5061c46b77947247a3a2065f2f73e4a54e6f9c930083c2f579cc1d"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "SearchLiveTagsQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    SearchLiveTagsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = SearchLiveTagsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(
    selections = SearchLiveTagsQuerySelections.__root
  ).build()

  public data class Data(
    public val searchLiveTags: List<SearchLiveTag>?,
  ) : Query.Data

  public data class SearchLiveTag(
    public val __typename: String,
    public val tagModelFragment: TagModelFragment,
  )

  public companion object {
    /**
     * The TagModelFragment definition is appended after the query text because the server needs
     * the fragment body to resolve the ...TagModelFragment spread inside searchLiveTags.
     */
    public val OPERATION_DOCUMENT: String
      get() =
        "query SearchLiveTagsQuery(${'$'}userQuery: String!, ${'$'}categoryID: ID, ${'$'}limit: Int!) { searchLiveTags(userQuery: ${'$'}userQuery, categoryID: ${'$'}categoryID, limit: ${'$'}limit) { __typename ...TagModelFragment } }  fragment TagModelFragment on Tag { id localizedName tagName isAutomated isLanguageTag localizedDescription scope }"
  }
}
