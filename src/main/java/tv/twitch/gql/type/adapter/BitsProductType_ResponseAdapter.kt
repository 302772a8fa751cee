/*
 * Converts BitsProductType between its enum and JSON string forms, reading through safeValueOf and
 * writing rawValue, with no state held between calls.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.BitsProductType

object BitsProductType_ResponseAdapter : Adapter<BitsProductType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BitsProductType {
    // A JSON null stops here with a NullPointerException from the !!.
    val rawValue = reader.nextString()!!
    return BitsProductType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: BitsProductType,
  ) {
    writer.value(value.rawValue)
  }
}
