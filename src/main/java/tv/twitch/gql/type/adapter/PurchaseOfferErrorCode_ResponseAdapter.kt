/*
 * Encodes PurchaseOfferErrorCode as its raw string and decodes strings with safeValueOf.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.PurchaseOfferErrorCode

object PurchaseOfferErrorCode_ResponseAdapter : Adapter<PurchaseOfferErrorCode> {
  /**
   * A null token throws NullPointerException at !! before any lookup; any string is passed on.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PurchaseOfferErrorCode {
    val rawValue = reader.nextString()!!
    return PurchaseOfferErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PurchaseOfferErrorCode,
  ) {
    // Writes value.rawValue; no name or braces are emitted here.
    writer.value(value.rawValue)
  }
}
