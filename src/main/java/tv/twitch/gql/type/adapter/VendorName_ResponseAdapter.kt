/*
 * Maps VendorName to and from its JSON string, using safeValueOf on read and rawValue on write.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.VendorName

object VendorName_ResponseAdapter : Adapter<VendorName> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VendorName {
    val rawValue = reader.nextString()!!
    return VendorName.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: VendorName,
  ) {
    writer.value(value.rawValue)
  }
}
