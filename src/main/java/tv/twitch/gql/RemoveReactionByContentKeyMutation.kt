/*
 * Wraps the reaction-removal mutation for Apollo, following the same path as the other operations
 * here: the input is written by a generated variables adapter, and the reply is parsed by a
 * generated response adapter into Data. The only content the reply yields is an optional error
 * carrying a code, so an absent error object is what a caller sees when no error is reported.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter

import tv.twitch.gql.adapter.RemoveReactionByContentKeyMutation_ResponseAdapter
import tv.twitch.gql.adapter.RemoveReactionByContentKeyMutation_VariablesAdapter
import tv.twitch.gql.selections.RemoveReactionByContentKeyMutationSelections
import tv.twitch.gql.type.ReactionByContentKeyErrorCode
import tv.twitch.gql.type.RemoveReactionByContentKeyInput

data class RemoveReactionByContentKeyMutation(
    val input: RemoveReactionByContentKeyInput,
) : Mutation<RemoveReactionByContentKeyMutation.Data> {

  override fun id(): String = "96b1a0f58e4ee2257181373393c7f24e8819c58dbe21a32e0f930b37534e7bae"
  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Starts with a lowercase letter to match the operation name inside OPERATION_DOCUMENT exactly.
   */
  override fun name(): String = "removeReactionByContentKey"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    RemoveReactionByContentKeyMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<RemoveReactionByContentKeyMutation.Data> =
      Adapters.obj(RemoveReactionByContentKeyMutation_ResponseAdapter.Data)

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(
    RemoveReactionByContentKeyMutationSelections.__root
  ).build()

  data class Data(
    val removeReactionByContentKey: RemoveReactionByContentKey?,
  ) : Mutation.Data

  /**
   * error is null when the server returns no error object; when one is present its code is
   * non-null.
   */
  data class RemoveReactionByContentKey(
    val error: Error?,
  )

  data class Error(
    val code: ReactionByContentKeyErrorCode,
  )

  companion object {
    /**
     * The escaped dollar keeps $input literal in the Kotlin string; no fragment is needed because
     * only error.code is selected.
     */
    val OPERATION_DOCUMENT: String =
        "mutation removeReactionByContentKey(\$input: RemoveReactionByContentKeyInput!) { removeReactionByContentKey(input: \$input) { error { code } } }"
  }
}
