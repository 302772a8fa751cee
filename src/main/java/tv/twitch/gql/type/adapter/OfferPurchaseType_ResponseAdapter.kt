/*
 * Encodes OfferPurchaseType as its raw string and decodes a raw string back through safeValueOf.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.OfferPurchaseType

object OfferPurchaseType_ResponseAdapter : Adapter<OfferPurchaseType> {
  /**
   * A JSON null in this position throws NullPointerException from the !! check instead of
   * producing an enum.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferPurchaseType {
    val rawValue = reader.nextString()!!
    return OfferPurchaseType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: OfferPurchaseType,
  ) {
    // No name is written here; the caller has already written the field name this value belongs
    // to.
    writer.value(value.rawValue)
  }
}
