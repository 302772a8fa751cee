/*
 * Describes a GraphQL mutation that turns off two-factor authentication for the user named by
 * userId and reads back an optional error. The document builds the input object inline from the
 * single ID variable, so serializeVariables writes only userId. adapter() decodes the reply into
 * Data, where an Error, when present, carries both a DisableTwoFactorErrorCode and a message.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.DisableTwoFactorAuthMutation_ResponseAdapter
import tv.twitch.gql.adapter.DisableTwoFactorAuthMutation_VariablesAdapter
import tv.twitch.gql.selections.DisableTwoFactorAuthMutationSelections
import tv.twitch.gql.type.DisableTwoFactorErrorCode

public data class DisableTwoFactorAuthMutation(
  public val userId: String,
) : Mutation<DisableTwoFactorAuthMutation.Data> {
  public override fun id(): String =
      "4c058e81a73ea7fce1bf85b4df28bb64f7f3cb5d89a83332e6b58d2707052784"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "DisableTwoFactorAuthMutation"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    DisableTwoFactorAuthMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> =
      DisableTwoFactorAuthMutation_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
      .selections(DisableTwoFactorAuthMutationSelections.__root)
      .build()

  public data class Data(
    public val disableTwoFactor: DisableTwoFactor?,
  ) : Mutation.Data

  /**
   * Callers must handle a reply whose disableTwoFactor or error is null, since both are nullable.
   * Within an Error, code and message are non-null types.
   */
  public data class DisableTwoFactor(
    public val error: Error?,
  )

  public data class Error(
    public val code: DisableTwoFactorErrorCode,
    public val message: String,
  )

  public companion object {
    public val OPERATION_DOCUMENT: String
      get() = "mutation DisableTwoFactorAuthMutation(${'$'}userId: ID!) { disableTwoFactor(input: { userID: ${'$'}userId } ) { error { code message } } }"
  }
}
