/*
 * Describes the UpdateWhisperThread mutation. The runtime writes the single input variable through
 * serializeVariables, sends the document, and parses the reply through adapter() into Data. Data's
 * optional updateWhisperThread holds a non-null thread whose only field is whitelistedUntil.
 * rootField roots the same selections at the Mutation type for the runtime's response handling.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.UpdateWhisperThreadMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdateWhisperThreadMutation_VariablesAdapter
import tv.twitch.gql.selections.UpdateWhisperThreadMutationSelections
import tv.twitch.gql.type.UpdateWhisperThreadInput

data class UpdateWhisperThreadMutation(
  val input: UpdateWhisperThreadInput
) : Mutation<UpdateWhisperThreadMutation.Data> {
  override fun id(): String = "8d2a8e58152e46a525cb829d14fa999f744019f67a6bd5fcb0a2439778541c40"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UpdateWhisperThread"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      = UpdateWhisperThreadMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = UpdateWhisperThreadMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(UpdateWhisperThreadMutationSelections.__root).build()

  data class UpdateWhisperThread(
    val thread: Thread
  )

  /**
   * whitelistedUntil is kept as a raw String and may be null; nothing here parses it into a time
   * type.
   */
  data class Thread(
    val whitelistedUntil: String?
  )

  data class Data(
    val updateWhisperThread: UpdateWhisperThread?
  ) : Mutation.Data

  companion object {
    /**
     * Because this is a getter, the string is rebuilt on each read; ${'$'} produces the literal
     * dollar sign that GraphQL variable names need.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation UpdateWhisperThread(${'$'}input: UpdateWhisperThreadInput!) { updateWhisperThread(input: ${'$'}input) { thread { whitelistedUntil } } }"
  }
}
