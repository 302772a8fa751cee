/*
 * Describes a GraphQL mutation that submits a ProcessAndroidPaymentInput and reads back an
 * optional error code and an optional purchase order with its id, state and failure reason. Unlike
 * the query files, it implements Mutation, so rootField is built on the schema's Mutation type.
 * The input property is written as the $input variable, and the response adapter builds Data,
 * ProcessAndroidPayment and PurchaseOrder from the reply.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ProcessAndroidPaymentMutation_ResponseAdapter
import tv.twitch.gql.adapter.ProcessAndroidPaymentMutation_VariablesAdapter
import tv.twitch.gql.selections.ProcessAndroidPaymentMutationSelections
import tv.twitch.gql.type.ProcessAndroidPaymentErrorCode
import tv.twitch.gql.type.ProcessAndroidPaymentInput
import tv.twitch.gql.type.PurchaseOrderFailureReason
import tv.twitch.gql.type.PurchaseOrderState

data class ProcessAndroidPaymentMutation(
  val input: ProcessAndroidPaymentInput,
) : Mutation<ProcessAndroidPaymentMutation.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Matches the lowercase operation name inside the document, not the class name.
   */
  override fun name(): String = "processAndroidPayment"

  override fun id(): String = "08e3245c50dabd009366ac23734b0482f4bc9fca8ee42f087d2cf096ac5eb114"

  override fun adapter(): Adapter<Data> = ProcessAndroidPaymentMutation_ResponseAdapter.Data.obj()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ProcessAndroidPaymentMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = `tv`.twitch.gql.type.Mutation.type
  )
      .selections(ProcessAndroidPaymentMutationSelections.__root)
      .build()

  data class Data(
    val processAndroidPayment: ProcessAndroidPayment?,
  ) : Mutation.Data

  /**
   * error and purchaseOrder are both nullable and read independently, so a caller checks each; the
   * type does not force exactly one to be set.
   */
  data class ProcessAndroidPayment(
    val error: ProcessAndroidPaymentErrorCode?,
    val purchaseOrder: PurchaseOrder?,
  )

  /**
   * When a purchase order is present, id and state are non-null, while failureReason may still be
   * null.
   */
  data class PurchaseOrder(
    val id: String,
    val state: PurchaseOrderState,
    val failureReason: PurchaseOrderFailureReason?,
  )

  companion object {
    /**
     * ${'$'} inserts a literal dollar sign, which has the same effect as the backslash escape in
     * the query files, so the server receives $input.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation processAndroidPayment(${'$'}input: ProcessAndroidPaymentInput!) { processAndroidPayment(input: ${'$'}input) { error purchaseOrder { id state failureReason } } }"
  }
}
