/*
 * Reads a ConsentPurpose from a JSON string via safeValueOf and writes it back as its rawValue
 * string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ConsentPurpose

object ConsentPurpose_ResponseAdapter : Adapter<ConsentPurpose> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConsentPurpose {
    // The !! rejects a null from nextString with a NullPointerException before any enum lookup.
    val rawValue = reader.nextString()!!
    return ConsentPurpose.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ConsentPurpose,
  ) {
    writer.value(value.rawValue)
  }
}
