/*
 * Converts PermanentEmoteModifier to its raw string for JSON and maps a raw string back to a
 * constant.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.PermanentEmoteModifier

object PermanentEmoteModifier_ResponseAdapter : Adapter<PermanentEmoteModifier> {
  /**
   * Reads exactly one token, which must be a non-null string, and delegates the lookup to
   * safeValueOf.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PermanentEmoteModifier {
    val rawValue = reader.nextString()!!
    return PermanentEmoteModifier.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PermanentEmoteModifier,
  ) {
    // Writes the constant's rawValue; no field name is written here.
    writer.value(value.rawValue)
  }
}
