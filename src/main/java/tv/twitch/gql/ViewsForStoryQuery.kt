/*
 * Defines a GraphQL query that looks up a batch of stories and returns, for each entry, an
 * optional error code and an optional story with its view count. The runtime writes stories
 * through the variables adapter, sends the document or id(), and parses the reply through
 * adapter() into Data, BatchStoriesByID, Result and Story.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.ViewsForStoryQuery_ResponseAdapter
import tv.twitch.gql.adapter.ViewsForStoryQuery_VariablesAdapter
import tv.twitch.gql.selections.ViewsForStoryQuerySelections
import tv.twitch.gql.type.BatchStoriesByIdErrorCode
import tv.twitch.gql.type.BatchStoriesByIdInput

/**
 * stories fills a [BatchStoriesByIdInput!]! variable, so neither the list nor its items may be
 * null.
 */
data class ViewsForStoryQuery(val stories: List<BatchStoriesByIdInput>) : Query<ViewsForStoryQuery.Data> {
  override fun id(): String = "3d513624eab28359b4982904a8ca4fd75ce64bc11daf880d0586a8988c60588d"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "ViewsForStoryQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ViewsForStoryQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ViewsForStoryQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
    .selections(ViewsForStoryQuerySelections.__root)
    .build()

  data class Data(
    val batchStoriesByID: BatchStoriesByID?
  ) : Query.Data

  /**
   * Once batchStoriesByID is present, result is a non-null list.
   */
  data class BatchStoriesByID(
    val result: List<Result>
  )

  /**
   * Both fields are nullable, so an entry may carry a code, a story, both or neither, and callers
   * must check each one.
   */
  data class Result(
    val code: BatchStoriesByIdErrorCode?,
    val story: Story?
  )

  /**
   * views is nullable, so a returned story may have no count.
   */
  data class Story(
    val id: String,
    val views: Int?
  )

  companion object {
    /**
     * Each ${'$'} emits a literal dollar sign for the GraphQL variable instead of a Kotlin
     * template.
     */
    val OPERATION_DOCUMENT: String
      get() = "query ViewsForStoryQuery(${'$'}stories: [BatchStoriesByIdInput!]!) { batchStoriesByID(input: ${'$'}stories) { result { code story { id views } } } }"
  }
}
