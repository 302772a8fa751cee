/*
 * Describes one GraphQL mutation that sends an UpdateReactionByContentKeyInput and reads back an
 * optional error that carries only a code. serializeVariables writes the input through the
 * generated variables adapter, and adapter() parses the reply into Data,
 * UpdateReactionByContentKey and Error. rootField() gives the same selections under the Mutation
 * type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.UpdateReactionByContentKeyMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdateReactionByContentKeyMutation_VariablesAdapter
import tv.twitch.gql.selections.UpdateReactionByContentKeyMutationSelections
import tv.twitch.gql.type.ReactionByContentKeyErrorCode
import tv.twitch.gql.type.UpdateReactionByContentKeyInput

data class UpdateReactionByContentKeyMutation(
  val input: UpdateReactionByContentKeyInput,
) : Mutation<UpdateReactionByContentKeyMutation.Data> {
  /**
   * Fixed identifier paired with the text in OPERATION_DOCUMENT.
   */
  override fun id(): String = "b66765c5ebf61b1a577a29ef05b7d5634165748b915f89283b591a19fb19da56"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Lower-case to match the operation name in the document text, not the class name.
   */
  override fun name(): String = "updateReactionByContentKey"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Writes the input field under the variable name $input.
    UpdateReactionByContentKeyMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = Adapters.obj(UpdateReactionByContentKeyMutation_ResponseAdapter.Data,
      buffered = false)

  /**
   * The selections here must follow the document's field tree.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
      .selections(UpdateReactionByContentKeyMutationSelections.__root)
      .build()

  data class Data(
    val updateReactionByContentKey: UpdateReactionByContentKey?,
  ) : Mutation.Data

  data class UpdateReactionByContentKey(
    val error: Error?,
  )

  /**
   * Unlike the phone-number mutation, this error selects no message, so only the enum code is
   * available.
   */
  data class Error(
    val code: ReactionByContentKeyErrorCode,
  )

  companion object {
    /**
     * ${'$'} keeps Kotlin from reading $input as a string template.
     */
    const val OPERATION_DOCUMENT: String =
        "mutation updateReactionByContentKey(${'$'}input: UpdateReactionByContentKeyInput!) { updateReactionByContentKey(input: ${'$'}input) { error { code } } }"
  }
}
