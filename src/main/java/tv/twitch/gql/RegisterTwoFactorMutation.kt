/*
 * Describes a GraphQL mutation that sends a phone number and user id to the registerTwoFactor
 * field and reads back only an optional error. Apollo calls id, document and name to identify the
 * operation. It calls serializeVariables to write phoneNumber and userId through the generated
 * variables adapter, and adapter to parse the reply into Data.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.RegisterTwoFactorMutation_ResponseAdapter
import tv.twitch.gql.adapter.RegisterTwoFactorMutation_VariablesAdapter
import tv.twitch.gql.selections.RegisterTwoFactorMutationSelections
import tv.twitch.gql.type.RegisterTwoFactorErrorCode

data class RegisterTwoFactorMutation(
  val phoneNumber: String,
  val userId: String,
) : Mutation<RegisterTwoFactorMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    RegisterTwoFactorMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = Adapters.obj(RegisterTwoFactorMutation_ResponseAdapter.Data)

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(RegisterTwoFactorMutationSelections.__root).build()

  /**
   * A null registerTwoFactor still parses, so callers check it before reading error.
   */
  data class Data(
    val registerTwoFactor: RegisterTwoFactor?,
  ) : Mutation.Data

  /**
   * The selection asks for error alone, so this type carries no other data from the reply.
   */
  data class RegisterTwoFactor(
    val error: Error?,
  )

  data class Error(
    val code: RegisterTwoFactorErrorCode,
    val message: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "bcd76ad0dd5647be00929f502691e8865acd956ac444b4655002f00942fed8da"

    /**
     * Both variables are declared non-null, so neither property needs an Optional wrapper.
     */
    val OPERATION_DOCUMENT: String =
        "mutation RegisterTwoFactorMutation(\$phoneNumber: String!, \$userId: ID!) { registerTwoFactor(input: { phoneNumber: \$phoneNumber userID: \$userId } ) { error { code message } } }"

    const val OPERATION_NAME: String = "RegisterTwoFactorMutation"
  }
}
