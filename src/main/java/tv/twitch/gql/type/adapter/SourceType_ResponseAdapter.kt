/*
 * Maps SourceType to and from its JSON string: fromJson reads a string and passes it to
 * SourceType.safeValueOf, and toJson writes the value's rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SourceType

object SourceType_ResponseAdapter : Adapter<SourceType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SourceType {
    // If the reader yields null, the !! throws NullPointerException.
    val rawValue = reader.nextString()!!
    return SourceType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SourceType,
  ) {
    writer.value(value.rawValue)
  }
}
