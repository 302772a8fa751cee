/*
 * Converts LanguageTag values to and from a JSON string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.LanguageTag

object LanguageTag_ResponseAdapter : Adapter<LanguageTag> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LanguageTag {
    // Needs a non-null string, which !! enforces; safeValueOf picks the constant, and toJson emits
    // that constant's rawValue.
    val rawValue = reader.nextString()!!
    return LanguageTag.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LanguageTag,
  ) {
    writer.value(value.rawValue)
  }
}
