/*
 * Lists the fields of a purchase-order status check. The order is looked up under the root user
 * through the orderId variable, and only its state and failure reason are read.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.PurchaseOrder
import tv.twitch.gql.type.PurchaseOrderFailureReason
import tv.twitch.gql.type.PurchaseOrderState
import tv.twitch.gql.type.User

object PurchaseOrderStatusQuerySelections {
  /**
   * state is non-null whenever the order is found, while failureReason may be null.
   */
  private val __purchaseOrder: List<CompiledSelection> = listOf(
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

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "purchaseOrder",
      type = PurchaseOrder.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("orderId"))))
    .selections(__purchaseOrder)
    .build()
  )

  /**
   * The root user field takes no arguments; the order id is bound one level down, on
   * purchaseOrder.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .selections(__user)
    .build()
  )
}
