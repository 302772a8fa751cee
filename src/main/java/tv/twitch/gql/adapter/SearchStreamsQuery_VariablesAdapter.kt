/*
 * Writes SearchStreamsQuery's two required variables, query as a string and includesFreeformTags
 * as a boolean. Reading throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.SearchStreamsQuery

object SearchStreamsQuery_VariablesAdapter : Adapter<SearchStreamsQuery> {
  /**
   * The variables only travel outward, so reading them from JSON throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchStreamsQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchStreamsQuery) {
    writer.name("query")
    StringAdapter.toJson(writer, customScalarAdapters, value.query)
    // Both variables are written without any presence check, so each key appears in every written
    // object.
    writer.name("includesFreeformTags")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includesFreeformTags)
  }
}
