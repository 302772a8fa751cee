/*
 * Reads CreditType from a JSON string through safeValueOf and writes it back as rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CreditType

object CreditType_ResponseAdapter : Adapter<CreditType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreditType {
    // !! turns a JSON null into a NullPointerException.
    val rawValue = reader.nextString()!!
    return CreditType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreditType,
  ) {
    writer.value(value.rawValue)
  }
}
