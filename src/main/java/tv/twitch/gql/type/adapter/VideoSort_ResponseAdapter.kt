/*
 * Serializes VideoSort as a JSON string: fromJson resolves the next string token through
 * safeValueOf, and toJson writes rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.VideoSort

object VideoSort_ResponseAdapter : Adapter<VideoSort> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoSort {
    // A null string is not mapped; the !! throws a NullPointerException instead.
    val rawValue = reader.nextString()!!
    return VideoSort.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: VideoSort,
  ) {
    writer.value(value.rawValue)
  }
}
