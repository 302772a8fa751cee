/*
 * Converts ResourceRestrictionType to and from its JSON string form, with safeValueOf on read and
 * rawValue on write.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ResourceRestrictionType

object ResourceRestrictionType_ResponseAdapter : Adapter<ResourceRestrictionType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResourceRestrictionType {
    // The !! throws NullPointerException when the token is null, so safeValueOf only sees strings.
    val rawValue = reader.nextString()!!
    return ResourceRestrictionType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ResourceRestrictionType,
  ) {
    // Writes a keyless string; the caller supplies the name.
    writer.value(value.rawValue)
  }
}
