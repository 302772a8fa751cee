/*
 * Describes a GraphQL mutation that cancels an unban request, pairing its operation text, fixed id
 * and name with the adapters that write its variables and read its reply. The caller builds it
 * from a CancelUnbanRequestInput, and serializeVariables passes this instance to the variables
 * adapter. adapter() parses the reply into Data, whose nested classes mirror the selection
 * cancelUnbanRequest { error { code } }.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.CancelUnbanRequestMutation_ResponseAdapter
import tv.twitch.gql.adapter.CancelUnbanRequestMutation_VariablesAdapter
import tv.twitch.gql.selections.CancelUnbanRequestMutationSelections
import tv.twitch.gql.type.CancelUnbanRequestInput
import tv.twitch.gql.type.UnbanRequestErrorCode

data class CancelUnbanRequestMutation(
  val input: CancelUnbanRequestInput
) : Mutation<CancelUnbanRequestMutation.Data> {
  override fun id(): String = "8b0cb00700a47f382ddfdeec1366edb69562a0691992940dcea04cb26641bba4"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "CancelUnbanRequest"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit
      = CancelUnbanRequestMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = CancelUnbanRequestMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  )
  .selections(CancelUnbanRequestMutationSelections.__root)
  .build()

  data class Data(
    val cancelUnbanRequest: CancelUnbanRequest?
  ) : Mutation.Data

  data class CancelUnbanRequest(
    val error: Error?
  )

  /**
   * code is non-null, so any error object in a reply carries a code, while the error itself and
   * the outer cancelUnbanRequest may each be null.
   */
  data class Error(
    val code: UnbanRequestErrorCode
  )

  companion object {
    /**
     * The backslash stops Kotlin from reading \$input as a string template, so the text holds the
     * literal GraphQL variable $input, which it declares non-null.
     */
    val OPERATION_DOCUMENT: String = "mutation CancelUnbanRequest(\$input: CancelUnbanRequestInput!) { cancelUnbanRequest(input: \$input) { error { code } } }"
  }
}
