/*
 * Reads a SponsorshipLocation from a JSON string via safeValueOf and writes it back as its
 * rawValue string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SponsorshipLocation

object SponsorshipLocation_ResponseAdapter : Adapter<SponsorshipLocation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SponsorshipLocation {
    // A non-null string is required here, and a null token fails at the !! with
    // NullPointerException.
    val rawValue = reader.nextString()!!
    return SponsorshipLocation.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SponsorshipLocation,
  ) {
    // Writes a bare value with no key, so the caller writes the field name.
    writer.value(value.rawValue)
  }
}
