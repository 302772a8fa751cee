/*
 * Moves ClipsPeriod values between JSON strings and the enum, reading with safeValueOf and writing
 * rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ClipsPeriod

object ClipsPeriod_ResponseAdapter : Adapter<ClipsPeriod> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipsPeriod {
    // If nextString yields null, the !! rejects it by throwing a NullPointerException.
    val rawValue = reader.nextString()!!
    return ClipsPeriod.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ClipsPeriod,
  ) {
    writer.value(value.rawValue)
  }
}
