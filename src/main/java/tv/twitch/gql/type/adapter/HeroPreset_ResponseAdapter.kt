/*
 * Converts HeroPreset to and from the JSON string that represents it.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.HeroPreset

object HeroPreset_ResponseAdapter : Adapter<HeroPreset> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HeroPreset {
    // !! rejects a null string with NullPointerException; what happens for an unrecognized string
    // depends on safeValueOf.
    val rawValue = reader.nextString()!!
    return HeroPreset.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: HeroPreset,
  ) {
    writer.value(value.rawValue)
  }
}
