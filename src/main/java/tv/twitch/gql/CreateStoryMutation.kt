/*
 * Describes the CreateStory GraphQL mutation for an Apollo client, which takes one
 * CreateStoryInput. serializeVariables writes that input as the request variables through the
 * variables adapter. adapter() parses the reply into Data through the response adapter. The
 * document text, fixed id and name identify the operation on each request, and rootField links the
 * parsed result to the generated selections.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.CreateStoryMutation_ResponseAdapter
import tv.twitch.gql.adapter.CreateStoryMutation_VariablesAdapter
import tv.twitch.gql.selections.CreateStoryMutationSelections
import tv.twitch.gql.type.CreateStoryErrorCode
import tv.twitch.gql.type.CreateStoryInput

data class CreateStoryMutation(
  val input: CreateStoryInput,
) : Mutation<CreateStoryMutation.Data> {
  override fun id(): String = "6bda7934494344bacfd0be5be65b7756c000db22a3967fe664e615b9c4df9797"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "CreateStory"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CreateStoryMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CreateStoryMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      tv.twitch.gql.type.Mutation.type).apply {
    selections(CreateStoryMutationSelections.__root)
  }.build()

  data class Data(
    val createStory: CreateStory?,
  ) : Mutation.Data

  /**
   * All three fields are nullable, so a reply may carry isSuccessful, id and error in any mix, and
   * callers must check each one for null.
   */
  data class CreateStory(
    val isSuccessful: Boolean?,
    val id: String?,
    val error: CreateStoryErrorCode?,
  )

  companion object {
    /**
     * A getter rebuilds the text on each read. The ${'$'} template puts a literal dollar sign into
     * the Kotlin string, so $input reaches the server as the GraphQL variable written by
     * serializeVariables.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation CreateStory(${'$'}input: CreateStoryInput!) { createStory(input: ${'$'}input) { isSuccessful id error } }"
  }
}
