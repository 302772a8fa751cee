/*
 * Writes the purchase order status query's variables as one "orderId" string. It is always written
 * through StringAdapter with no presence check, so orderId must be non-null. fromJson always
 * throws IllegalStateException because this adapter only writes variables.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.PurchaseOrderStatusQuery

object PurchaseOrderStatusQuery_VariablesAdapter : Adapter<PurchaseOrderStatusQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PurchaseOrderStatusQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PurchaseOrderStatusQuery) {
    writer.name("orderId")
    StringAdapter.toJson(writer, customScalarAdapters, value.orderId)
  }
}
