/*
 * Defines a GraphQL mutation that calls the server's unmodUser field for a channel ID and a target
 * login and reads back only an optional error code. The constructor values become the operation
 * variables through the variables adapter. The response is parsed into the nested Data, UnmodUser
 * and Error classes by the response adapter, and document() supplies the query text.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.UnmodUserMutation_ResponseAdapter
import tv.twitch.gql.adapter.UnmodUserMutation_VariablesAdapter
import tv.twitch.gql.selections.UnmodUserMutationSelections
import tv.twitch.gql.type.UnmodUserErrorCode

class UnmodUserMutation(
  val channelID: String,
  val targetLogin: String,
) : Mutation<UnmodUserMutation.Data> {
  override fun id(): String = "16b48568f08887900f699a8c4a3cf96c981838770457a5ed382c14148cfe31eb"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UnmodUserMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Passes this instance so the adapter can read channelID and targetLogin.
    UnmodUserMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UnmodUserMutation_ResponseAdapter.Data.obj()

  /**
   * Describes the response root as a field named data of the schema's Mutation type, using the
   * generated selection set.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Mutation.type).
      selections(UnmodUserMutationSelections.__root).build()

  companion object {
    // The ${'$'} pieces produce a literal dollar sign, so Kotlin does not read $channelID as a
    // string template.
    val OPERATION_DOCUMENT: String =
        "mutation UnmodUserMutation(${'$'}channelID: ID!, ${'$'}targetLogin: String!) { unmodUser(input: { channelID: ${'$'}channelID targetLogin: ${'$'}targetLogin } ) { error { code } } }"
  }

  /**
   * unmodUser can be null, so check it before reading any error.
   */
  data class Data(
    val unmodUser: UnmodUser?,
  ) : Mutation.Data

  /**
   * A null error means no error was reported, while a present Error always has a code.
   */
  data class UnmodUser(
    val error: Error?,
  )

  data class Error(
    val code: UnmodUserErrorCode,
  )
}
