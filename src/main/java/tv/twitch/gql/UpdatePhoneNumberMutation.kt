/*
 * Describes one GraphQL mutation that sends an UpdatePhoneNumberInput and reads back an optional
 * error with a code and a message. The Apollo runtime calls serializeVariables to write the input
 * as the document's single variable, sends the operation by its text or its id, and then parses
 * the reply with adapter() into Data, UpdatePhoneNumber and Error. rootField() mirrors the same
 * field tree under the schema's Mutation type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.UpdatePhoneNumberMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdatePhoneNumberMutation_VariablesAdapter
import tv.twitch.gql.selections.UpdatePhoneNumberMutationSelections
import tv.twitch.gql.type.UpdatePhoneNumberErrorCode
import tv.twitch.gql.type.UpdatePhoneNumberInput

data class UpdatePhoneNumberMutation(
  val updatePhoneNumberInput: UpdatePhoneNumberInput,
) : Mutation<UpdatePhoneNumberMutation.Data> {
  /**
   * Fixed identifier paired with the text in OPERATION_DOCUMENT.
   */
  override fun id(): String = "24c256fabe4116801cf98c5296c02472d8a41524bfdfe0f1bb2799e8b66dca2b"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Must equal the operation name written in OPERATION_DOCUMENT.
   */
  override fun name(): String = "UpdatePhoneNumberMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The adapter reads updatePhoneNumberInput from this instance.
    UpdatePhoneNumberMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() gives a non-null adapter, so a response without a data object fails to parse rather than yielding
   * null.
   */
  override fun adapter(): Adapter<Data> = Adapters.obj(UpdatePhoneNumberMutation_ResponseAdapter.Data,
      buffered = false)

  /**
   * The selections here must follow the document's field tree.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
      .selections(UpdatePhoneNumberMutationSelections.__root)
      .build()

  data class Data(
    val updatePhoneNumber: UpdatePhoneNumber?,
  ) : Mutation.Data

  data class UpdatePhoneNumber(
    val error: Error?,
  )

  /**
   * Both fields are declared non-null, so a reply missing either one does not fit this class.
   */
  data class Error(
    val code: UpdatePhoneNumberErrorCode,
    val message: String,
  )

  companion object {
    /**
     * ${'$'} puts in a literal dollar sign, because a bare $ inside a Kotlin string starts a
     * template.
     */
    const val OPERATION_DOCUMENT: String =
        "mutation UpdatePhoneNumberMutation(${'$'}updatePhoneNumberInput: UpdatePhoneNumberInput!) { updatePhoneNumber(input: ${'$'}updatePhoneNumberInput) { error { code message } } }"
  }
}
