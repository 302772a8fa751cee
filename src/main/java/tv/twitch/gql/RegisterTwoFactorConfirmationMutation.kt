/*
 * Describes a GraphQL mutation that submits a one-time password for a user, with an optional
 * phone-number sync flag, and reads back an access token or an error code and message. Apollo
 * calls id, document and name to identify the operation. It calls serializeVariables to write the
 * three properties through the generated variables adapter, and adapter to parse the reply into
 * Data.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.RegisterTwoFactorConfirmationMutation_ResponseAdapter
import tv.twitch.gql.adapter.RegisterTwoFactorConfirmationMutation_VariablesAdapter
import tv.twitch.gql.selections.RegisterTwoFactorConfirmationMutationSelections
import tv.twitch.gql.type.RegisterTwoFactorConfirmationErrorCode

data class RegisterTwoFactorConfirmationMutation(
  val oneTimePassword: String,
  val userId: String,
  val shouldSyncPhoneNumber: Optional<Boolean?>,
) : Mutation<RegisterTwoFactorConfirmationMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    RegisterTwoFactorConfirmationMutation_VariablesAdapter.toJson(writer, customScalarAdapters,
        this)
  }

  override fun adapter(): Adapter<Data> =
      Adapters.obj(RegisterTwoFactorConfirmationMutation_ResponseAdapter.Data)

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(RegisterTwoFactorConfirmationMutationSelections.__root).build()

  data class Data(
    val registerTwoFactorConfirmation: RegisterTwoFactorConfirmation?,
  ) : Mutation.Data

  /**
   * Neither accessToken nor error is required, and nothing here stops both being set or both being
   * null, so callers check each.
   */
  data class RegisterTwoFactorConfirmation(
    val accessToken: String?,
    val error: Error?,
  )

  /**
   * Within an error that is present, both code and message are non-null.
   */
  data class Error(
    val code: RegisterTwoFactorConfirmationErrorCode,
    val message: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "0b48e856a0570345715836a492a9c3885f2c7d291f16b93bb2b484bcbf2c3cce"

    /**
     * The document nests the three variables into one inline input object and maps userId to the
     * schema field userID.
     */
    val OPERATION_DOCUMENT: String =
        "mutation RegisterTwoFactorConfirmationMutation(\$oneTimePassword: String!, \$userId: ID!, \$shouldSyncPhoneNumber: Boolean) { registerTwoFactorConfirmation(input: { oneTimePassword: \$oneTimePassword userID: \$userId shouldSyncPhoneNumber: \$shouldSyncPhoneNumber } ) { accessToken error { code message } } }"

    const val OPERATION_NAME: String = "RegisterTwoFactorConfirmationMutation"
  }
}
