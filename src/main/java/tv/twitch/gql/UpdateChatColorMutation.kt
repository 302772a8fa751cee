/*
 * Sends the GraphQL updateChatColor mutation with one required UpdateChatColorInput and reads back
 * the resulting chatColor. The client writes input as the $input variable through
 * serializeVariables, sends document() or id(), and decodes the reply through adapter() into Data.
 * The nested UpdateChatColor and User classes mirror the selection set in OPERATION_DOCUMENT, and
 * every level is nullable, so a null at any step means no color was returned.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter

import tv.twitch.gql.adapter.UpdateChatColorMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdateChatColorMutation_VariablesAdapter
import tv.twitch.gql.selections.UpdateChatColorMutationSelections
import tv.twitch.gql.type.UpdateChatColorInput

data class UpdateChatColorMutation(
  val input: UpdateChatColorInput,
) : Mutation<UpdateChatColorMutation.Data> {
  override fun id(): String = "87b690b760a327a5e19a18c0078c420345b49ecbdbe9b9076f1ecaff6e02eca5"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UpdateChatColorMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UpdateChatColorMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = Adapters.obj(UpdateChatColorMutation_ResponseAdapter.Data)

  /**
   * Ties the selections to the Mutation root type under the data key, so the client can walk the
   * response field by field.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
      .selections(selections = UpdateChatColorMutationSelections.__root)
      .build()

  data class Data(
    val updateChatColor: UpdateChatColor?,
  ) : Mutation.Data

  data class UpdateChatColor(
    val user: User?,
  )

  data class User(
    val chatColor: String?,
  )

  companion object {
    /**
     * The document declares $input as non-null, matching the non-null input property that the
     * variables adapter writes.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation UpdateChatColorMutation(\$input: UpdateChatColorInput!) { updateChatColor(input: \$input) { user { chatColor } } }"
  }
}
