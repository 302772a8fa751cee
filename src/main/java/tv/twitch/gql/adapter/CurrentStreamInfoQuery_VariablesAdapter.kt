/*
 * Writes the CurrentStreamInfoQuery variables as one "includesArchiveVideoId" boolean; fromJson
 * does not read variables and always throws IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.CurrentStreamInfoQuery

object CurrentStreamInfoQuery_VariablesAdapter : Adapter<CurrentStreamInfoQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentStreamInfoQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CurrentStreamInfoQuery,
  ) {
    writer.name("includesArchiveVideoId")
    // It is written with the non-null BooleanAdapter, so the key is sent as true or false on every
    // call and is never omitted.
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includesArchiveVideoId)
  }
}
