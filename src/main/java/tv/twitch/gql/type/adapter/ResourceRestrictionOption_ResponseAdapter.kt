/*
 * Carries ResourceRestrictionOption between a JSON string and the Kotlin type, using safeValueOf
 * when reading and rawValue when writing.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ResourceRestrictionOption

object ResourceRestrictionOption_ResponseAdapter : Adapter<ResourceRestrictionOption> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResourceRestrictionOption {
    // A JSON null is rejected by the !! with NullPointerException before any lookup.
    val rawValue = reader.nextString()!!
    return ResourceRestrictionOption.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ResourceRestrictionOption,
  ) {
    // Emits the raw string alone; the field name must already be written.
    writer.value(value.rawValue)
  }
}
