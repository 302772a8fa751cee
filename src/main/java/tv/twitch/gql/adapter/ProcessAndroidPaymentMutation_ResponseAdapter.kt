/*
 * Converts the Android payment mutation's response to and from Kotlin models. Data reads an
 * optional processAndroidPayment, which carries an optional error code and an optional purchase
 * order. Those two fields are independent, so all four mixes of present and absent are accepted.
 * PurchaseOrder requires id and state and allows a null failureReason, and state and failureReason
 * are enums with their own type adapters. No adapter here rewinds, so nested objects use plain
 * obj(). Every toJson writes all its keys, with JSON null for absent optional values.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ProcessAndroidPaymentMutation
import tv.twitch.gql.type.ProcessAndroidPaymentErrorCode
import tv.twitch.gql.type.PurchaseOrderFailureReason
import tv.twitch.gql.type.PurchaseOrderState
import tv.twitch.gql.type.adapter.ProcessAndroidPaymentErrorCode_ResponseAdapter
import tv.twitch.gql.type.adapter.PurchaseOrderFailureReason_ResponseAdapter
import tv.twitch.gql.type.adapter.PurchaseOrderState_ResponseAdapter

object ProcessAndroidPaymentMutation_ResponseAdapter {
  public object Data : Adapter<ProcessAndroidPaymentMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("processAndroidPayment")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProcessAndroidPaymentMutation.Data {
      var _processAndroidPayment: ProcessAndroidPaymentMutation.ProcessAndroidPayment? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null processAndroidPayment gives Data with a null field, and nothing deeper is
          // parsed.
          0 -> _processAndroidPayment =
              ProcessAndroidPaymentMutation_ResponseAdapter.ProcessAndroidPayment.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ProcessAndroidPaymentMutation.Data(
        processAndroidPayment =  _processAndroidPayment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ProcessAndroidPaymentMutation.Data,
    ) {
      writer.name("processAndroidPayment")
      // Writes "processAndroidPayment" followed by either the nested object or JSON null.
      ProcessAndroidPaymentMutation_ResponseAdapter.ProcessAndroidPayment.obj().nullable().toJson(writer, customScalarAdapters, value.processAndroidPayment)
    }
  }

  public object ProcessAndroidPayment : Adapter<ProcessAndroidPaymentMutation.ProcessAndroidPayment> {
    private val RESPONSE_NAMES: List<String> = listOf("error", "purchaseOrder")

    public override
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProcessAndroidPaymentMutation.ProcessAndroidPayment {
      var _error: ProcessAndroidPaymentErrorCode? = null
      var _purchaseOrder: ProcessAndroidPaymentMutation.PurchaseOrder? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // error is an enum value, not an object, so it goes through the enum adapter wrapped in
          // nullable() with no obj(); a JSON null leaves _error null.
          0 -> _error = ProcessAndroidPaymentErrorCode_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          1 -> _purchaseOrder =
              ProcessAndroidPaymentMutation_ResponseAdapter.PurchaseOrder.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No field is required here: an error with no purchase order, a purchase order with no
      // error, both, or neither all produce a model.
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
      // Both keys are always written, using JSON null for a missing error or purchase order.
      writer.name("error")
      ProcessAndroidPaymentErrorCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.error)
      writer.name("purchaseOrder")
      ProcessAndroidPaymentMutation_ResponseAdapter.PurchaseOrder.obj().nullable().toJson(writer, customScalarAdapters, value.purchaseOrder)
    }
  }

  public object PurchaseOrder : Adapter<ProcessAndroidPaymentMutation.PurchaseOrder> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "state", "failureReason")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ProcessAndroidPaymentMutation.PurchaseOrder {
      var _id: String? = null
      var _state: PurchaseOrderState? = null
      var _failureReason: PurchaseOrderFailureReason? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // state is read without nullable(), unlike failureReason; a missing state key leaves
          // _state null and the !! below rejects it.
          1 -> _state = PurchaseOrderState_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> _failureReason = PurchaseOrderFailureReason_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id!! and state!! throw NullPointerException when those keys were missing, and
      // failureReason may stay null.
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

      // failureReason is written as JSON null when absent, so the output object always has all
      // three keys.
      writer.name("failureReason")
      PurchaseOrderFailureReason_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.failureReason)
    }
  }
}
