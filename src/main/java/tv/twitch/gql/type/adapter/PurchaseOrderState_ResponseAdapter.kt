/*
 * Reads and writes PurchaseOrderState as its raw enum string in GraphQL JSON.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.PurchaseOrderState

object PurchaseOrderState_ResponseAdapter : Adapter<PurchaseOrderState> {
  /**
   * A JSON null throws NullPointerException at !!; a string goes to safeValueOf.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PurchaseOrderState {
    val rawValue = reader.nextString()!!
    return PurchaseOrderState.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PurchaseOrderState,
  ) {
    // Writes rawValue only, after the caller has written the field name.
    writer.value(value.rawValue)
  }
}
