/*
 * Translates OfferIneligibilityReasonCode between its enum constant and the string used in GraphQL
 * JSON, in both directions.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.OfferIneligibilityReasonCode

object OfferIneligibilityReasonCode_ResponseAdapter : Adapter<OfferIneligibilityReasonCode> {
  /**
   * Pulls one string from the reader, asserting it is non-null, and resolves it with safeValueOf.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferIneligibilityReasonCode {
    val rawValue = reader.nextString()!!
    return OfferIneligibilityReasonCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: OfferIneligibilityReasonCode,
  ) {
    // Writes the constant's rawValue as a bare JSON string value.
    writer.value(value.rawValue)
  }
}
