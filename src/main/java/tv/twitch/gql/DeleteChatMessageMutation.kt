/*
 * Describes one GraphQL mutation that deletes a single chat message, identified by channel and
 * message ids, and returns the server's status code for it. Both ids are sent as ID! variables
 * through the variables adapter. The reply is parsed into Data, where deleteChatMessage may be
 * null but, when present, always carries a non-null DeleteChatMessageStatusCode value.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.DeleteChatMessageMutation_ResponseAdapter
import tv.twitch.gql.adapter.DeleteChatMessageMutation_VariablesAdapter
import tv.twitch.gql.selections.DeleteChatMessageMutationSelections
import tv.twitch.gql.type.DeleteChatMessageStatusCode

data class DeleteChatMessageMutation(
  val channelID: String,
  val messageID: String,
) : Mutation<DeleteChatMessageMutation.Data> {
  override fun id(): String {
    return "84d3ead2c6fcdf2ed57b0fb30e904b7863850ab6a8f8bc01bbdbe4f34f834f37"
  }

  override fun document(): String {
    return OPERATION_DOCUMENT
  }

  override fun name(): String {
    return "DeleteChatMessageMutation"
  }

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    DeleteChatMessageMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = DeleteChatMessageMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  )
    .selections(DeleteChatMessageMutationSelections.__root)
    .build()

  override fun equals(other: Any?): Boolean {
    return this === other || other is DeleteChatMessageMutation && channelID == other.channelID &&
      messageID == other.messageID
  }

  /**
   * Mixes channelID and messageID as 31 times the first hash plus the second, which keeps hashCode
   * consistent with equals over the same two fields.
   */
  override fun hashCode(): Int = channelID.hashCode() * 31 + messageID.hashCode()

  data class Data(
    /**
     * Deletes a chat message
     */
    val deleteChatMessage: DeleteChatMessage?,
  ) : Mutation.Data

  /**
   * responseCode is the only value read back, so success or failure must be judged from this enum
   * value rather than from a boolean.
   */
  data class DeleteChatMessage(
    val responseCode: DeleteChatMessageStatusCode,
  )

  companion object {
    val OPERATION_DOCUMENT: String =
      "mutation DeleteChatMessageMutation(${'$'}channelID: ID!, ${'$'}messageID: ID!) { deleteChatMessage(input: { channelID: ${'$'}channelID messageID: ${'$'}messageID } ) { responseCode } }"
  }
}
