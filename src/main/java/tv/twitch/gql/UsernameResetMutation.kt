/*
 * Builds an Apollo GraphQL mutation that asks the server to change a username using a reset token.
 * Both inputs are required strings. The document places them inside the input object as login and
 * resetUsernameToken. The reply keeps only an optional error code, decoded into Data,
 * ResetUsername and Error by the generated adapter.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.UsernameResetMutation_ResponseAdapter
import tv.twitch.gql.adapter.UsernameResetMutation_VariablesAdapter
import tv.twitch.gql.selections.UsernameResetMutationSelections
import tv.twitch.gql.type.ResetUsernameErrorCode

data class UsernameResetMutation(
  val newUserName: String,
  val resetToken: String,
) : Mutation<UsernameResetMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    UsernameResetMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UsernameResetMutation_ResponseAdapter.Data.obj()

  /**
   * Unlike the queries, the root field is typed with the schema's Mutation type, so the selections
   * resolve against mutation fields.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Mutation.type)
    .selections(UsernameResetMutationSelections.__root)
    .build()

  /**
   * resetUsername and its error are both nullable. The only payload read back is error.code, whose
   * value comes from the ResetUsernameErrorCode enum.
   */
  data class Data(
    val resetUsername: ResetUsername?,
  ) : Mutation.Data

  data class ResetUsername(
    val error: Error?,
  )

  data class Error(
    val code: ResetUsernameErrorCode,
  )

  companion object {
    private val OPERATION_ID: String = "a6af2c02fe1e0ab136dedcdc5aec39b894aff802d48a70aeeffcebe30cd758f8"

    private val OPERATION_NAME: String = "UsernameResetMutation"

    /**
     * The Kotlin property names differ from the input field names: newUserName fills login, and
     * resetToken fills resetUsernameToken.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation UsernameResetMutation(${'$'}newUserName: String!, ${'$'}resetToken: String!) { resetUsername(input: { login: ${'$'}newUserName resetUsernameToken: ${'$'}resetToken } ) { error { code } } }"
  }
}
