/*
 * Serializes the two search-suggestion variables, queryFragment and requestId, as JSON string
 * fields. Reading them back from JSON is refused.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.SearchSuggestionsQuery

object SearchSuggestionsQuery_VariablesAdapter : Adapter<SearchSuggestionsQuery> {
  /**
   * This always throws, so any attempt to decode these variables fails with IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionsQuery =
      throw IllegalStateException("Input type used in output position")

  /**
   * This writes bare name/value pairs with no beginObject of its own, so the writer must already
   * be inside an open object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchSuggestionsQuery) {
    writer.name("queryFragment")
    StringAdapter.toJson(writer, customScalarAdapters, value.queryFragment)
    writer.name("requestId")
    StringAdapter.toJson(writer, customScalarAdapters, value.requestId)
  }
}
