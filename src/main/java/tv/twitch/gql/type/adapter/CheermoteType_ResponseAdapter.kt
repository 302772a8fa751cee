/*
 * Reads and writes CheermoteType as a plain JSON string, which is the form GraphQL enums take on
 * the wire.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CheermoteType

object CheermoteType_ResponseAdapter : Adapter<CheermoteType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheermoteType {
    // The string is passed unchanged to safeValueOf, but the !! throws first if nextString yields
    // null.
    val rawValue = reader.nextString()!!
    return CheermoteType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CheermoteType,
  ) {
    writer.value(value.rawValue)
  }
}
