package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ProcessAndroidPaymentMutation
import tv.twitch.gql.type.ProcessAndroidPaymentErrorCode
import tv.twitch.gql.type.adapter.ProcessAndroidPaymentErrorCode_ResponseAdapter

/**
 * error and purchaseOrder are both nullable and read independently, so a payload may carry either,
 * both or neither. Nothing here checks that exactly one is set.
 */
public object ProcessAndroidPaymentMutation_ResponseAdapter_ProcessAndroidPayment : Adapter<ProcessAndroidPaymentMutation.ProcessAndroidPayment> {
  private val RESPONSE_NAMES: List<String> = listOf("error", "purchaseOrder")

  public override
      fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ProcessAndroidPaymentMutation.ProcessAndroidPayment {
    var _error: ProcessAndroidPaymentErrorCode? = null
    var _purchaseOrder: ProcessAndroidPaymentMutation.PurchaseOrder? = null

    while (true) {
      // 0 is error and 1 is purchaseOrder, matching RESPONSE_NAMES order. A repeated key keeps the
      // last value.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _error = ProcessAndroidPaymentErrorCode_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
        1 -> _purchaseOrder =
            ProcessAndroidPaymentMutation_ResponseAdapter_PurchaseOrder.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ProcessAndroidPaymentMutation.ProcessAndroidPayment(
      error = _error,
      purchaseOrder = _purchaseOrder
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ProcessAndroidPaymentMutation.ProcessAndroidPayment,
  ) {
    // Fields are written in RESPONSE_NAMES order with nulls included, so the output always has
    // both keys.
    writer.name("error")
    ProcessAndroidPaymentErrorCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.error)
    writer.name("purchaseOrder")
    ProcessAndroidPaymentMutation_ResponseAdapter_PurchaseOrder.obj().nullable().toJson(writer, customScalarAdapters, value.purchaseOrder)
  }
}
