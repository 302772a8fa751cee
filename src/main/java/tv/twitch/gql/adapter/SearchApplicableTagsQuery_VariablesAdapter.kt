/*
 * Writes the SearchApplicableTagsQuery variables in order: userQuery as a string, then limit as an
 * integer. Parsing variables is not supported.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.SearchApplicableTagsQuery

object SearchApplicableTagsQuery_VariablesAdapter : Adapter<SearchApplicableTagsQuery> {
  /**
   * Throws IllegalStateException on every call, because this adapter only serializes variables
   * into a request.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchApplicableTagsQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchApplicableTagsQuery) {
    writer.name("userQuery")
    StringAdapter.toJson(writer, customScalarAdapters, value.userQuery)
    // limit is written exactly as given, with no range check here.
    writer.name("limit")
    IntAdapter.toJson(writer, customScalarAdapters, value.limit)
  }
}
