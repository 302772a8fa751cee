/*
 * Maps PurchaseOrderFailureReason between enum constants and raw GraphQL JSON strings in both
 * directions.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.PurchaseOrderFailureReason

object PurchaseOrderFailureReason_ResponseAdapter : Adapter<PurchaseOrderFailureReason> {
  /**
   * Requires a string token, asserting non-null with !!, then delegates the match to safeValueOf.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PurchaseOrderFailureReason {
    val rawValue = reader.nextString()!!
    return PurchaseOrderFailureReason.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PurchaseOrderFailureReason,
  ) {
    // Emits the constant's rawValue as a plain JSON string.
    writer.value(value.rawValue)
  }
}
