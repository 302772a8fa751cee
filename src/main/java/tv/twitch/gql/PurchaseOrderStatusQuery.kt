/*
 * Describes a GraphQL query that fetches the state and optional failure reason of one purchase
 * order, chosen by orderId, under the user field. The Apollo runtime takes the operation text,
 * name and id from this class, writes the one variable through the variables adapter and parses
 * the reply into the nested Data, User and PurchaseOrder classes with the response adapter.
 * Equality and hashing depend only on orderId, so two queries for the same order compare equal.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.PurchaseOrderStatusQuery_ResponseAdapter
import tv.twitch.gql.adapter.PurchaseOrderStatusQuery_VariablesAdapter
import tv.twitch.gql.selections.PurchaseOrderStatusQuerySelections
import tv.twitch.gql.type.PurchaseOrderFailureReason
import tv.twitch.gql.type.PurchaseOrderState

class PurchaseOrderStatusQuery(
  val orderId: String,
) : Query<PurchaseOrderStatusQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      {
    // Writes orderId as the operation's variables into the JSON writer, under the name declared in
    // OPERATION_DOCUMENT.
    PurchaseOrderStatusQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      PurchaseOrderStatusQuery_ResponseAdapter.Data.obj()
  

  /**
   * Root of the selection tree: a field named data of the schema Query type, with its child
   * selections taken from the selections object.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(
    PurchaseOrderStatusQuerySelections.__root
  ).build()

  override fun equals(other: Any?): Boolean = 
    if (this === other) true else other is PurchaseOrderStatusQuery && 
    orderId == other.orderId

  override fun hashCode(): Int = 
    orderId.hashCode()

  override fun toString(): String = 
    """PurchaseOrderStatusQuery(${ "orderId=$orderId"  })"""

  /**
   * Each level down to PurchaseOrder is nullable, so a missing user or order arrives as null;
   * state itself is required once an order is present.
   */
  data class Data(
    val user: User?,
  ) : Query.Data

  data class User(
    val purchaseOrder: PurchaseOrder?,
  ) {
    override fun equals(other: Any?): Boolean =
        if (this === other) true else other is User && 
        purchaseOrder == other.purchaseOrder

    override fun hashCode(): Int = 
      purchaseOrder.hashCode()

    override fun toString(): String = 
      """User(${ "purchaseOrder=$purchaseOrder"  })"""
  }

  data class PurchaseOrder(
    val state: PurchaseOrderState,
    val failureReason: PurchaseOrderFailureReason?,
  ) {
    override fun equals(other: Any?): Boolean =
        if (this === other) true else other is PurchaseOrder && 
        state == other.state && 
        failureReason == other.failureReason

    /**
     * A null failureReason hashes as 0 through Kotlin's nullable hashCode, so a state hashing to h
     * with no reason gives h * 31.
     */
    override fun hashCode(): Int = state.hashCode() * 31 + 
    failureReason.hashCode()

    override fun toString(): String = 
      """PurchaseOrder(${ "state=$state, failureReason=$failureReason"  })"""
  }

  companion object {
    private const val OPERATION_ID: String =
        "f0419440e1cbe85a27527df8b1dc26021d2b0dcb621cdd934987097e81d27884"

    private const val VARIABLE_ORDER_ID: String = "orderId"

    /**
     * ${'$'} emits a literal dollar sign inside the raw string, so the text reads $orderId: ID!
     * and purchaseOrder(id: $orderId).
     */
    val OPERATION_DOCUMENT: String =
        """query PurchaseOrderStatusQuery(${'$'}${VARIABLE_ORDER_ID}: ID!) { user { purchaseOrder(id: ${'$'}${VARIABLE_ORDER_ID}) { state failureReason } } }"""

    private const val OPERATION_NAME: String = "PurchaseOrderStatusQuery"
  }
}
