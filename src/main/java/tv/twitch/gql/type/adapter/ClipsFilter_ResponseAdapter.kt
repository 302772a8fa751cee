/*
 * Handles ClipsFilter as a JSON string, parsing it with safeValueOf on read and writing rawValue
 * on write.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ClipsFilter

object ClipsFilter_ResponseAdapter : Adapter<ClipsFilter> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipsFilter {
    // The !! turns a null from nextString into a NullPointerException instead of a null enum.
    val rawValue = reader.nextString()!!
    return ClipsFilter.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ClipsFilter,
  ) {
    writer.value(value.rawValue)
  }
}
