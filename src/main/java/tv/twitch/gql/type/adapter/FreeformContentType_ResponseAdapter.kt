/*
 * Turns a JSON string into a FreeformContentType through safeValueOf and writes the enum back out
 * as its rawValue string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.FreeformContentType

object FreeformContentType_ResponseAdapter : Adapter<FreeformContentType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FreeformContentType {
    // Expects a non-null string here, because the !! turns a null into NullPointerException;
    // nullable fields must use this adapter through nullable().
    val rawValue = reader.nextString()!!
    return FreeformContentType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FreeformContentType,
  ) {
    writer.value(value.rawValue)
  }
}
