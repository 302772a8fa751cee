/*
 * Translates AdrollType to and from JSON strings, using safeValueOf on read and the enum's
 * rawValue on write, so both directions use the same string form.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.AdrollType

object AdrollType_ResponseAdapter : Adapter<AdrollType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AdrollType {
    // A null token fails at the !! before any lookup.
    val rawValue = reader.nextString()!!
    return AdrollType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AdrollType,
  ) {
    writer.value(value.rawValue)
  }
}
