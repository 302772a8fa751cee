package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import tv.twitch.gql.ProcessAndroidPaymentMutation
import tv.twitch.gql.type.PurchaseOrderFailureReason
import tv.twitch.gql.type.PurchaseOrderState
import tv.twitch.gql.type.adapter.PurchaseOrderFailureReason_ResponseAdapter
import tv.twitch.gql.type.adapter.PurchaseOrderState_ResponseAdapter

/**
 * id and state are required and failureReason is optional. Parsing fails if either required field
 * is absent.
 */
public object ProcessAndroidPaymentMutation_ResponseAdapter_PurchaseOrder : Adapter<ProcessAndroidPaymentMutation.PurchaseOrder> {
  private val RESPONSE_NAMES: List<String> = listOf("id", "state", "failureReason")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ProcessAndroidPaymentMutation.PurchaseOrder {
    var _id: String? = null
    var _state: PurchaseOrderState? = null
    var _failureReason: PurchaseOrderFailureReason? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
        // state uses the enum adapter without nullable(), so it is expected to hold a value,
        // unlike failureReason.
        1 -> _state = PurchaseOrderState_ResponseAdapter.fromJson(reader, customScalarAdapters)
        2 -> _failureReason = PurchaseOrderFailureReason_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ProcessAndroidPaymentMutation.PurchaseOrder(
      id = _id!!,
      state = _state!!,
      failureReason = _failureReason
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ProcessAndroidPaymentMutation.PurchaseOrder,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("state")
    PurchaseOrderState_ResponseAdapter.toJson(writer, customScalarAdapters, value.state)

    // A null failureReason is still written as an explicit null.
    writer.name("failureReason")
    PurchaseOrderFailureReason_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.failureReason)
  }
}
