/*
 * Builds an Apollo GraphQL mutation that sends one `RevokeUnacknowledgedPurchasesInput` and reads
 * back each affected purchase's ID and status, plus an optional error code. The variables adapter
 * writes `input`, and the response adapter from `adapter()` builds `Data` and its nested classes.
 * `rootField()` describes the same selections, rooted at the schema's `Mutation` type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.RevokeUnacknowledgedPurchasesMutation_ResponseAdapter
import tv.twitch.gql.adapter.RevokeUnacknowledgedPurchasesMutation_VariablesAdapter
import tv.twitch.gql.selections.RevokeUnacknowledgedPurchasesMutationSelections
import tv.twitch.gql.type.RevokePurchaseStatus
import tv.twitch.gql.type.RevokeUnacknowledgedPurchasesErrorCode
import tv.twitch.gql.type.RevokeUnacknowledgedPurchasesInput

/**
 * `input` is serialized as the non-null `$input` variable.
 */
data class RevokeUnacknowledgedPurchasesMutation(
  val input: RevokeUnacknowledgedPurchasesInput
) : Mutation<RevokeUnacknowledgedPurchasesMutation.Data> {
  override fun id(): String = "a226d0cab9136564adbdc988bfdc40b4e86f4906813c3330d55a898487a56a60"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "RevokeUnacknowledgedPurchasesMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    RevokeUnacknowledgedPurchasesMutation_VariablesAdapter.toJson(writer, customScalarAdapters,
        this)
  }

  override fun adapter(): Adapter<Data> =
      RevokeUnacknowledgedPurchasesMutation_ResponseAdapter.Data.obj()

  /**
   * The root field uses the schema's `Mutation` type rather than `Query`, matching the `mutation`
   * operation in the document.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Mutation.type
  )
  .selections(selections =
      RevokeUnacknowledgedPurchasesMutationSelections.__root)
  .build()

  data class Data(
    val revokeUnacknowledgedPurchases: RevokeUnacknowledgedPurchases?
  ) : Mutation.Data

  /**
   * Both fields are nullable, so a reply may carry a purchase list, an error code, both or
   * neither; callers have to check each one.
   */
  data class RevokeUnacknowledgedPurchases(
    val unacknowledgedPurchases: List<UnacknowledgedPurchase>?,
    val errorCode: RevokeUnacknowledgedPurchasesErrorCode?
  )

  /**
   * Inside the list, every entry has a non-null ID and status.
   */
  data class UnacknowledgedPurchase(
    val unacknowledgedPurchaseID: String,
    val status: RevokePurchaseStatus
  )

  companion object {
    /**
     * `${'$'}` puts a literal dollar sign into the Kotlin string. This document spreads no
     * fragments, so it holds only the mutation.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation RevokeUnacknowledgedPurchasesMutation(${'$'}input: RevokeUnacknowledgedPurchasesInput!) { revokeUnacknowledgedPurchases(input: ${'$'}input) { unacknowledgedPurchases { unacknowledgedPurchaseID status } errorCode } }"
  }
}
