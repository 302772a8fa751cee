/*
 * Describes a GraphQL mutation that sends a chat message through subscriber mode and reads back
 * only an optional error code. The Apollo client calls these overrides: serializeVariables writes
 * the single input argument, document and name identify the operation, and adapter and rootField
 * tell the client how to parse the reply into Data. The reply nests as Data, then the mutation
 * result, then Error, and each nested field may be null.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.SendChatMessageThroughSubscriberModeMutation_ResponseAdapter
import tv.twitch.gql.adapter.SendChatMessageThroughSubscriberModeMutation_VariablesAdapter
import tv.twitch.gql.selections.SendChatMessageThroughSubscriberModeMutationSelections
import tv.twitch.gql.type.SendChatMessageThroughSubscriberModeInput
import tv.twitch.gql.type.SendCopoMessageErrorCode

@Suppress("LocalVariableName", "ClassName")
data class SendChatMessageThroughSubscriberModeMutation(
  val input: SendChatMessageThroughSubscriberModeInput
) : Mutation<SendChatMessageThroughSubscriberModeMutation.Data> {
  /**
   * A fixed, opaque operation identifier that the client can send along with the document text or
   * in its place.
   */
  override fun id(): String = "c693432ccd5aa35548b9890e8590bc93824d67c8432ad1548332e1c168decb91"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "SendChatMessageThroughSubscriberModeMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Variables are written by the matching variables adapter; $input is declared non-null in the
    // document, so input is always required.
    SendChatMessageThroughSubscriberModeMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = SendChatMessageThroughSubscriberModeMutation_ResponseAdapter.Data.obj()

  /**
   * The root field named data has the schema's Mutation type, and its selections must match the
   * error { code } shape that OPERATION_DOCUMENT requests.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(
    selections = SendChatMessageThroughSubscriberModeMutationSelections.__root
  ).build()

  data class Data(
    val sendChatMessageThroughSubscriberMode: SendChatMessageThroughSubscriberMode?
  ) : Mutation.Data

  data class SendChatMessageThroughSubscriberMode(
    val error: Error?
  )

  /**
   * A null code and a null error are both possible; a null error means the reply carried no error
   * object.
   */
  data class Error(
    val code: SendCopoMessageErrorCode?
  )

  companion object {
    /**
     * This is a getter, so the string is built on each access; ${'$'} emits a literal dollar sign
     * for the GraphQL variable.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation SendChatMessageThroughSubscriberModeMutation(${'$'}input: SendChatMessageThroughSubscriberModeInput!) { sendChatMessageThroughSubscriberMode(input: ${'$'}input) { error { code } } }"
  }
}
