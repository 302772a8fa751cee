/*
 * Describes the CreateUnbanRequest GraphQL mutation, which sends one CreateUnbanRequestInput. The
 * variables adapter writes that input as the request variables. The response adapter reads the
 * reply into nested Data, CreateUnbanRequest, UnbanRequest and Error values that follow the shape
 * of the selection in OPERATION_DOCUMENT.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.CreateUnbanRequestMutation_ResponseAdapter
import tv.twitch.gql.adapter.CreateUnbanRequestMutation_VariablesAdapter
import tv.twitch.gql.selections.CreateUnbanRequestMutationSelections
import tv.twitch.gql.type.CreateUnbanRequestErrorCode
import tv.twitch.gql.type.CreateUnbanRequestInput

data class CreateUnbanRequestMutation(
  val input: CreateUnbanRequestInput,
) : Mutation<CreateUnbanRequestMutation.Data> {
  override fun id(): String = "eb7f631fa738a2cf4cfa6380c223abd6f52b4449acfb442e8fdc9670618821ef"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "CreateUnbanRequest"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CreateUnbanRequestMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CreateUnbanRequestMutation_ResponseAdapter.Data.obj()

  /**
   * The root field is keyed on data and typed as the schema's Mutation type, and its child
   * selections come from the generated __root set.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data",
      tv.twitch.gql.type.Mutation.type).apply {
    selections(CreateUnbanRequestMutationSelections.__root)
  }.build()

  data class Data(
    val createUnbanRequest: CreateUnbanRequest?,
  ) : Mutation.Data

  /**
   * Both unbanRequest and error are nullable, and the document selects both of them, so a caller
   * checks each one for null rather than assuming one rules out the other.
   */
  data class CreateUnbanRequest(
    val unbanRequest: UnbanRequest?,
    val error: Error?,
  )

  /**
   * Unlike the wrapper, id here is non-null, so any UnbanRequest that is present carries an id.
   * Error's code is also non-null.
   */
  data class UnbanRequest(
    val id: String,
  )

  data class Error(
    val code: CreateUnbanRequestErrorCode,
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "mutation CreateUnbanRequest(${'$'}input: CreateUnbanRequestInput!) { createUnbanRequest(input: ${'$'}input) { unbanRequest { id } error { code } } }"
  }
}
