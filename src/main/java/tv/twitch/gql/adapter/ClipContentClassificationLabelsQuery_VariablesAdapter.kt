/*
 * Writes the clip content-classification query's variables as JSON: a single required string field
 * named clipSlugId, taken from the query object. Reading variables back is not supported.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ClipContentClassificationLabelsQuery

object ClipContentClassificationLabelsQuery_VariablesAdapter : Adapter<ClipContentClassificationLabelsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipContentClassificationLabelsQuery {
    // Always throws IllegalStateException, because this adapter is used only to write request
    // variables.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ClipContentClassificationLabelsQuery,
  ) {
    writer.name("clipSlugId")
    StringAdapter.toJson(writer, customScalarAdapters, value.clipSlugId)
  }
}
