/*
 * Lists what the Android payment mutation reads back: the processAndroidPayment payload for the
 * input variable, with an optional error code and the resulting purchase order. The order's
 * selection is declared first and embedded in the payload's selection, which __root then wraps.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.ProcessAndroidPaymentErrorCode
import tv.twitch.gql.type.ProcessAndroidPaymentPayload
import tv.twitch.gql.type.PurchaseOrder
import tv.twitch.gql.type.PurchaseOrderFailureReason
import tv.twitch.gql.type.PurchaseOrderState

object ProcessAndroidPaymentMutationSelections {
  /**
   * id and state are always present on a returned order, while failureReason is nullable.
   */
  private val __purchaseOrder: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "state",
      type = PurchaseOrderState.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "failureReason",
      type = PurchaseOrderFailureReason.type
    )
    .build()
  )

  /**
   * error is an error-code type read as a plain value with no sub-selection. Both error and
   * purchaseOrder are nullable, so callers must handle either one being missing.
   */
  private val __processAndroidPayment: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = ProcessAndroidPaymentErrorCode.type
    )
    .build(),
    CompiledField.Builder(
      name = "purchaseOrder",
      type = PurchaseOrder.type
    )
    .selections(__purchaseOrder)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "processAndroidPayment",
      type = ProcessAndroidPaymentPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__processAndroidPayment)
    .build()
  )
}
