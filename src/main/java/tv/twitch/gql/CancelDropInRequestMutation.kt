/*
 * Wraps a GraphQL mutation that cancels the active Guest Star drop-in request, which is described
 * by one input object. serializeVariables passes that object to a variables adapter, which writes
 * it under the name input, declared non-null in the document. The response adapter reads the reply
 * back into Data. A null cancelGuestStarActiveDropIn or a null error stays null, while an Error
 * always carries a non-null code. Because this is a data class, two mutations with equal input are
 * equal and hash alike.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.CancelDropInRequestMutation_ResponseAdapter
import tv.twitch.gql.adapter.CancelDropInRequestMutation_VariablesAdapter
import tv.twitch.gql.selections.CancelDropInRequestMutationSelections
import tv.twitch.gql.type.CancelGuestStarActiveDropInInput
import tv.twitch.gql.type.CancelGuestStarDropInErrorCode

data class CancelDropInRequestMutation(
  val input: CancelGuestStarActiveDropInInput,
) : Mutation<CancelDropInRequestMutation.Data> {
  /**
   * Fixed identifier the runtime can send instead of the full document text, so it must stay in
   * step with OPERATION_DOCUMENT.
   */
  public override fun id(): String =
      "d53f155b175652a231b2fe2363d4972194a503979756173cd0ac0c7354b044e0"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "CancelDropInRequestMutation"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Writes the input field through the variables adapter, and its JSON name must match $input in
    // the document.
    CancelDropInRequestMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
}

  public override fun adapter(): Adapter<Data> = CancelDropInRequestMutation_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField {
    // Roots the selections at the schema's Mutation type instead of Query, because this operation
    // writes data.
    return CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
        .selections(CancelDropInRequestMutationSelections.__root).build()
  }

  /**
   * Data
   * @param cancelGuestStarActiveDropIn Result of cancelling the active Guest Star drop-in request.
   */
  public data class Data(
    public val cancelGuestStarActiveDropIn: CancelGuestStarActiveDropIn?,
  ) : Mutation.Data

  /**
   * CancelGuestStarActiveDropIn
   * @param error The error, if the mutation failed.
   */
  public data class CancelGuestStarActiveDropIn(
    public val error: Error?,
  )

  /**
   * Error
   * @param code A CancelGuestStarDropInErrorCode code describing the error state if
   * the mutation failed.
   */
  public data class Error(
    public val code: CancelGuestStarDropInErrorCode,
  )

  public companion object {
    /**
     * Only error.code is selected, so a successful reply carries nothing beyond a null error.
     */
    public val OPERATION_DOCUMENT: String =
        "mutation CancelDropInRequestMutation(${'$'}input: CancelGuestStarActiveDropInInput!) { cancelGuestStarActiveDropIn(input: ${'$'}input) { error { code } } }"
  }
}
