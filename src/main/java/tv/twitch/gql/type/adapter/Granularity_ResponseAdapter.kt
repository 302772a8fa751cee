/*
 * Adapts the Granularity enum to and from a JSON string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.Granularity

object Granularity_ResponseAdapter : Adapter<Granularity> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Granularity {
    // A JSON null makes the !! throw NullPointerException; any non-null string goes to
    // safeValueOf, and toJson writes the constant's rawValue back out.
    val rawValue = reader.nextString()!!
    return Granularity.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Granularity,
  ) {
    writer.value(value.rawValue)
  }
}
