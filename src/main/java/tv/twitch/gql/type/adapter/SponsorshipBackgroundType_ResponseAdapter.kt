/*
 * Converts SponsorshipBackgroundType between its enum form and a JSON string, with safeValueOf on
 * read and rawValue on write.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SponsorshipBackgroundType

object SponsorshipBackgroundType_ResponseAdapter : Adapter<SponsorshipBackgroundType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SponsorshipBackgroundType {
    // The !! turns a null string from the reader into a NullPointerException instead of a null
    // result.
    val rawValue = reader.nextString()!!
    return SponsorshipBackgroundType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SponsorshipBackgroundType,
  ) {
    // Writes a bare string with no key, so the caller supplies the field name.
    writer.value(value.rawValue)
  }
}
