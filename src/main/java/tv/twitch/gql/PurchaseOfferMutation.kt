/*
 * Submits a PurchaseOfferInput to purchaseOffer and returns either a purchase order summary or an
 * error code. Apollo serializes the input as the non-null $input variable, sends the operation,
 * and decodes the reply with the response adapter using the selections from rootField(). The order
 * comes back as its id, state and optional failure reason; the error comes back as a
 * PurchaseOfferErrorCode enum value rather than a message.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.PurchaseOfferMutation_ResponseAdapter
import tv.twitch.gql.adapter.PurchaseOfferMutation_VariablesAdapter
import tv.twitch.gql.selections.PurchaseOfferMutationSelections
import tv.twitch.gql.type.PurchaseOfferErrorCode
import tv.twitch.gql.type.PurchaseOfferInput
import tv.twitch.gql.type.PurchaseOrderFailureReason
import tv.twitch.gql.type.PurchaseOrderState

public data class PurchaseOfferMutation(
  public val input: PurchaseOfferInput,
) : Mutation<PurchaseOfferMutation.Data> {
  override fun id(): String = "cd5c4ec39a07897ecfb0398668e31a9bf9251c63c088d902755a440a661a1b11"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "PurchaseOfferMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    PurchaseOfferMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * The response adapter maps the JSON error and order fields onto PurchaseOfferErrorCode,
   * PurchaseOrderFailureReason and PurchaseOrderState values.
   */
  override fun adapter(): Adapter<Data> = PurchaseOfferMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Mutation.type
  ).selections(PurchaseOfferMutationSelections.__root).build()

  public data class Data(
    public val purchaseOffer: PurchaseOffer?,
  ) : Mutation.Data

  /**
   * Both members are nullable and nothing here forces exactly one of them to be set, so callers
   * check purchaseOrder and error separately.
   */
  public data class PurchaseOffer(
    public val purchaseOrder: PurchaseOrder?,
    public val error: PurchaseOfferErrorCode?,
  )

  /**
   * id and state are non-null whenever an order is returned; failureReason is nullable and may be
   * absent even when state is present.
   */
  public data class PurchaseOrder(
    public val id: String,
    public val failureReason: PurchaseOrderFailureReason?,
    public val state: PurchaseOrderState,
  )

  public companion object {
    /**
     * The selection set must stay in step with PurchaseOffer and PurchaseOrder, because each
     * selected field maps to one constructor property.
     */
    public val OPERATION_DOCUMENT: String =
        "mutation PurchaseOfferMutation(\$input: PurchaseOfferInput!) { purchaseOffer(input: \$input) { purchaseOrder { id failureReason state } error } }"
  }
}
