/*
 * Encodes and decodes ClipsSort as a JSON string for Apollo responses and variables, using
 * safeValueOf to read and rawValue to write.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ClipsSort

object ClipsSort_ResponseAdapter : Adapter<ClipsSort> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipsSort {
    // Non-null strings pass straight to safeValueOf, and a null throws at the !!.
    val rawValue = reader.nextString()!!
    return ClipsSort.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ClipsSort,
  ) {
    writer.value(value.rawValue)
  }
}
