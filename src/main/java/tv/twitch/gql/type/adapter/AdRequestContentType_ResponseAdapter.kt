/*
 * Converts AdRequestContentType between the enum and its JSON string form. Reading takes the next
 * string token and resolves it through safeValueOf, and writing emits the enum's rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.AdRequestContentType

object AdRequestContentType_ResponseAdapter : Adapter<AdRequestContentType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AdRequestContentType {
    // nextString can return null for a JSON null, and the !! then throws a NullPointerException
    // before safeValueOf is reached.
    val rawValue = reader.nextString()!!
    return AdRequestContentType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AdRequestContentType,
  ) {
    writer.value(value.rawValue)
  }
}
