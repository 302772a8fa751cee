/*
 * Describes a GraphQL mutation that clears the whitelist on a whisper thread, given only the
 * thread's ID. Apollo sends the id and document, serializes threadID through the variables
 * adapter, and decodes the reply into Data, whose UpdateWhisperThread holds the returned Thread.
 * The input object is written inline in the document, so callers supply nothing beyond the thread
 * ID.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.RemoveWhisperThreadWhitelistMutation_ResponseAdapter
import tv.twitch.gql.adapter.RemoveWhisperThreadWhitelistMutation_VariablesAdapter
import tv.twitch.gql.selections.RemoveWhisperThreadWhitelistMutationSelections

data class RemoveWhisperThreadWhitelistMutation(
  val threadID: String,
) : Mutation<RemoveWhisperThreadWhitelistMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    RemoveWhisperThreadWhitelistMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = RemoveWhisperThreadWhitelistMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
    .selections(RemoveWhisperThreadWhitelistMutationSelections.__root)
    .build()

  data class Data(
    val updateWhisperThread: UpdateWhisperThread?,
  ) : Mutation.Data

  /**
   * UpdateWhisperThread is nullable within Data, but its thread is not, so any UpdateWhisperThread
   * that is present always carries a thread id.
   */
  data class UpdateWhisperThread(
    val thread: Thread,
  )

  data class Thread(
    val id: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "1ec828546d064b44ddcc4ecc9f7fe04507869f2b80b7caf37be19468bb0836cb"

    val OPERATION_DOCUMENT: String
      get() = "mutation RemoveWhisperThreadWhitelistMutation(${'$'}threadID: ID!) { updateWhisperThread(input: { removeWhitelist: true threadID: ${'$'}threadID } ) { thread { id } } }"

    const val OPERATION_NAME: String = "RemoveWhisperThreadWhitelistMutation"
  }
}
