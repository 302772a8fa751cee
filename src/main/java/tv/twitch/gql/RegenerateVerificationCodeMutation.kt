/*
 * Sends a GraphQL mutation that regenerates a verification code from one input object and reads
 * back only the request's status. Apollo writes the input through serializeVariables, decodes the
 * JSON reply with the adapter from adapter(), and follows rootField() for the selection tree.
 * Data, RegenerateVerificationCode and Request nest in the same order as the selection set in
 * OPERATION_DOCUMENT.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.RegenerateVerificationCodeMutation_ResponseAdapter
import tv.twitch.gql.adapter.RegenerateVerificationCodeMutation_VariablesAdapter
import tv.twitch.gql.selections.RegenerateVerificationCodeMutationSelections
import tv.twitch.gql.type.RegenerateVerificationCodeInput
import tv.twitch.gql.type.VerificationStatus

/**
 * Regenerates a verification code.
 */
public class RegenerateVerificationCodeMutation(
  public val input: RegenerateVerificationCodeInput,
) : Mutation<RegenerateVerificationCodeMutation.Data> {
  public override fun id(): String = "d6ca6e76cbf1c2208f1693356b4a6f356f426577a1636524cc0bac65bb26f2b7"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "RegenerateVerificationCode"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    RegenerateVerificationCodeMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = RegenerateVerificationCodeMutation_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type,
  )
    .selections(RegenerateVerificationCodeMutationSelections.__root)
    .build()

  /**
   * Both regenerateVerificationCode and its request may be null, so a status is present only when
   * both levels are returned.
   */
  public data class Data(
    public val regenerateVerificationCode: RegenerateVerificationCode?,
  ) : Mutation.Data

  public data class RegenerateVerificationCode(
    public val request: Request?,
  )

  /**
   * Unlike its parents, status is not nullable, so the adapter expects a value whenever a request
   * object is present.
   */
  public data class Request(
    public val status: VerificationStatus,
  )

  public companion object {
    public val OPERATION_DOCUMENT: String
      get() = "mutation RegenerateVerificationCode(\$input: RegenerateVerificationCodeInput!) { regenerateVerificationCode(input: \$input) { request { status } } }"
  }
}
