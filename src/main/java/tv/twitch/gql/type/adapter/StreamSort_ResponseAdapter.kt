/*
 * Reads and writes the StreamSort enum as its raw GraphQL string, using safeValueOf on the way in
 * and rawValue on the way out.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StreamSort

object StreamSort_ResponseAdapter : Adapter<StreamSort> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSort {
    // A null string from the reader fails at the !! with a NullPointerException before any enum
    // lookup happens.
    val rawValue = reader.nextString()!!
    return StreamSort.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StreamSort,
  ) {
    writer.value(value.rawValue)
  }
}
