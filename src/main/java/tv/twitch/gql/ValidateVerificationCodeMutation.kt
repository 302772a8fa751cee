/*
 * Describes a GraphQL mutation that submits a verification code input and reads back an error code
 * and a request status, for the Apollo Kotlin runtime. The runtime writes input through the
 * variables adapter, sends the document or its ID, and parses the reply into Data through the
 * response adapter. The nested classes mirror the selection in the document.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ValidateVerificationCodeMutation_ResponseAdapter
import tv.twitch.gql.adapter.ValidateVerificationCodeMutation_VariablesAdapter
import tv.twitch.gql.selections.ValidateVerificationCodeMutationSelections
import tv.twitch.gql.type.ValidateVerificationCodeErrorCode
import tv.twitch.gql.type.ValidateVerificationCodeInput
import tv.twitch.gql.type.VerificationStatus

/**
 * input is required and non-null, matching the ValidateVerificationCodeInput! variable declared in
 * the document.
 */
class ValidateVerificationCodeMutation(
  val input: ValidateVerificationCodeInput
) : Mutation<ValidateVerificationCodeMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ValidateVerificationCodeMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ValidateVerificationCodeMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Mutation.type
    )
    .selections(ValidateVerificationCodeMutationSelections.__root)
    .build()

  data class Data(
    val validateVerificationCode: ValidateVerificationCode?
  ) : Mutation.Data

  /**
   * Both error and request are nullable, so a parsed result may carry either, both or neither, and
   * callers check each.
   */
  data class ValidateVerificationCode(
    val error: Error?,
    val request: Request?
  )

  data class Error(
    val code: ValidateVerificationCodeErrorCode?
  )

  data class Request(
    val status: VerificationStatus
  )

  companion object {
    const val OPERATION_ID: String =
        "72babafce68ab9862b6e4067385397b5d70caf4c2b45566970f57e5184411649"

    /**
     * The name lacks the class's Mutation suffix yet matches the operation name written in the
     * document, which is what name() reports.
     */
    const val OPERATION_NAME: String = "ValidateVerificationCode"

    val OPERATION_DOCUMENT: String
      get() = "mutation ValidateVerificationCode(${'$'}input: ValidateVerificationCodeInput!) { validateVerificationCode(input: ${'$'}input) { error { code } request { status } } }"
  }
}
