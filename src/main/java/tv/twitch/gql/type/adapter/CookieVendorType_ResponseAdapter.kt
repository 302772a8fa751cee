/*
 * Converts the CookieVendorType enum to and from its JSON string form. Reading takes one string
 * and maps it through safeValueOf, and writing emits the enum's rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CookieVendorType

object CookieVendorType_ResponseAdapter : Adapter<CookieVendorType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CookieVendorType {
    // A JSON null here fails with a NullPointerException from !! and never reaches safeValueOf.
    val rawValue = reader.nextString()!!
    return CookieVendorType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CookieVendorType,
  ) {
    writer.value(value.rawValue)
  }
}
