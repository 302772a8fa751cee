/*
 * Describes one GraphQL mutation for Apollo Kotlin that sends a SendWhisperInput and reads back
 * either an error code or a message id. The input is written as the $input variable through the
 * variables adapter. The reply is parsed into the nested Data, SendWhisper, Error and Message
 * classes through the response adapter. rootField ties the selection set to the schema's Mutation
 * type so the result can be read or cached.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.SendWhisperMutation_ResponseAdapter
import tv.twitch.gql.adapter.SendWhisperMutation_VariablesAdapter
import tv.twitch.gql.selections.SendWhisperMutationSelections
import tv.twitch.gql.type.SendWhisperErrorCode
import tv.twitch.gql.type.SendWhisperInput

data class SendWhisperMutation(
  val input: SendWhisperInput,
) : Mutation<SendWhisperMutation.Data> {
  override fun id(): String = "cf18b746add78449ee8fe6e6629701c8f805ee8fdfdc12f7c30e3c0be346b666"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "SendWhisperMutation"

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit =
      SendWhisperMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<SendWhisperMutation.Data> =
      SendWhisperMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  )
      .selections(SendWhisperMutationSelections.__root)
      .build()

  data class Data(
    val sendWhisper: SendWhisper?,
  ) : Mutation.Data

  /**
   * Both fields are nullable and the types do not say which one is set, so a caller checks error
   * for a failure code and message for the sent whisper's id.
   */
  data class SendWhisper(
    val error: Error?,
    val message: Message?,
  )

  data class Error(
    val code: SendWhisperErrorCode,
  )

  data class Message(
    val id: String,
  )

  companion object {
    /**
     * This is a getter, so the string is built on each access; the escaped \$ stops Kotlin from
     * reading $input as a string template.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation SendWhisperMutation(\$input: SendWhisperInput!) { sendWhisper(input: \$input) { error { code } message { id } } }"
  }
}
