/*
 * Describes a GraphQL mutation that sends a highlighted chat message and returns at most one error
 * code. The client serializes the required input through serializeVariables and sends it with the
 * document or id. adapter then turns the JSON reply into Data, with sendHighlightedChatMessage
 * holding an optional Error. It shares SendCopoMessageErrorCode with the subscriber-mode message
 * mutation, so both report failures with the same code type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.SendHighlightedMessageMutation_ResponseAdapter
import tv.twitch.gql.adapter.SendHighlightedMessageMutation_VariablesAdapter
import tv.twitch.gql.selections.SendHighlightedMessageMutationSelections
import tv.twitch.gql.type.SendCopoMessageErrorCode
import tv.twitch.gql.type.SendHighlightedChatMessageInput

@Suppress("LocalVariableName", "ClassName")
data class SendHighlightedMessageMutation(
  val input: SendHighlightedChatMessageInput
) : Mutation<SendHighlightedMessageMutation.Data> {
  /**
   * An opaque, fixed operation identifier, kept apart from name() and document().
   */
  override fun id(): String = "9f1b1e06e52d036aea00d4d350b0254801af507fcb57c6b272c9eb652d7aa676"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "SendHighlightedMessageMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Writes the input property as the non-null $input variable through the paired variables
    // adapter.
    SendHighlightedMessageMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = SendHighlightedMessageMutation_ResponseAdapter.Data.obj()

  /**
   * The selections under data must mirror sendHighlightedChatMessage { error { code } } so that
   * parsing and caching agree with the document.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(
    selections = SendHighlightedMessageMutationSelections.__root
  ).build()

  data class Data(
    val sendHighlightedChatMessage: SendHighlightedChatMessage?
  ) : Mutation.Data

  data class SendHighlightedChatMessage(
    val error: Error?
  )

  /**
   * Both the error object and its code may be null in a reply.
   */
  data class Error(
    val code: SendCopoMessageErrorCode?
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "mutation SendHighlightedMessageMutation(${'$'}input: SendHighlightedChatMessageInput!) { sendHighlightedChatMessage(input: ${'$'}input) { error { code } } }"
  }
}
