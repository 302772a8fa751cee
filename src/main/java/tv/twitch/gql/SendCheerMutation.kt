/*
 * Describes a GraphQL mutation that sends a cheer with one required input and reads back only an
 * optional validation error. The client writes variables through serializeVariables and parses the
 * reply with adapter into Data, which holds sendCheer and, inside it, ValidationError. rootField
 * gives the same nesting so that cached or normalized data lines up with the document.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.SendCheerMutation_ResponseAdapter
import tv.twitch.gql.adapter.SendCheerMutation_VariablesAdapter
import tv.twitch.gql.selections.SendCheerMutationSelections
import tv.twitch.gql.type.SendCheerInput
import tv.twitch.gql.type.SendCheerValidationErrorCode

@Suppress("LocalVariableName", "ClassName")
data class SendCheerMutation(
  val input: SendCheerInput
) : Mutation<SendCheerMutation.Data> {
  /**
   * An opaque operation identifier returned as it stands; it is not computed from the document
   * here.
   */
  override fun id(): String = "135d743332ed49806a1f5f2b389b229c3a43f7518641e3a4438afb60c818b37f"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "SendCheerMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The variables adapter writes this instance's input under the $input name that the document
    // declares.
    SendCheerMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = SendCheerMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(
    selections = SendCheerMutationSelections.__root
  ).build()

  data class Data(
    val sendCheer: SendCheer?
  ) : Mutation.Data

  data class SendCheer(
    val validationError: ValidationError?
  )

  /**
   * Unlike the error codes in the other mutations, code is non-null here, so a validationError
   * object in the reply must carry a code.
   */
  data class ValidationError(
    val code: SendCheerValidationErrorCode
  )

  companion object {
    /**
     * The text must stay in step with SendCheerMutationSelections, because both describe the
     * requested fields.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation SendCheerMutation(${'$'}input: SendCheerInput!) { sendCheer(input: ${'$'}input) { validationError { code } } }"
  }
}
