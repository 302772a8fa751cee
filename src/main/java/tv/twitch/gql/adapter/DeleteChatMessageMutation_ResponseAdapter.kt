/*
 * Converts the JSON response of DeleteChatMessageMutation into its Data and DeleteChatMessage
 * models and back. Data reads the top-level "deleteChatMessage" field and, when it is an object,
 * passes it to DeleteChatMessage through Adapters.obj, which handles the braces. DeleteChatMessage
 * then reads its status code through the separate DeleteChatMessageStatusCode adapter. Neither
 * adapter keeps state between calls.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.DeleteChatMessageMutation
import tv.twitch.gql.type.DeleteChatMessageStatusCode
import tv.twitch.gql.type.adapter.DeleteChatMessageStatusCode_ResponseAdapter

public object DeleteChatMessageMutation_ResponseAdapter {
  public object Data : Adapter<DeleteChatMessageMutation.Data> {
    private val RESPONSE_NAMES: List<String> =
      listOf("deleteChatMessage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteChatMessageMutation.Data {
      var _deleteChatMessage: DeleteChatMessageMutation.DeleteChatMessage? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Adapters.nullable maps a JSON null here to a null field, so DeleteChatMessage is never
          // called for it.
          0 -> _deleteChatMessage =
              Adapters.nullable(Adapters.obj(DeleteChatMessage)).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return DeleteChatMessageMutation.Data(
        deleteChatMessage = _deleteChatMessage
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteChatMessageMutation.Data,
    ) {
      writer.name("deleteChatMessage")
      Adapters.nullable(Adapters.obj(DeleteChatMessage)).toJson(writer, customScalarAdapters,
          value.deleteChatMessage)
    }
  }

  public object DeleteChatMessage : Adapter<DeleteChatMessageMutation.DeleteChatMessage> {
    private val RESPONSE_NAMES: List<String> =
      listOf("responseCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DeleteChatMessageMutation.DeleteChatMessage {
      var _responseCode: DeleteChatMessageStatusCode? = null
      while(true) {
        // Only index 0 is handled, and any other result from selectName ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _responseCode =
              DeleteChatMessageStatusCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // responseCode is required: if it never appeared, the !! throws and no DeleteChatMessage is
      // built.
      return DeleteChatMessageMutation.DeleteChatMessage(
        responseCode = _responseCode!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteChatMessageMutation.DeleteChatMessage,
    ) {
      // The name is written before the value, as JsonWriter expects inside an object.
      writer.name("responseCode")
      DeleteChatMessageStatusCode_ResponseAdapter.toJson(writer, customScalarAdapters,
          value.responseCode)
    }
  }
}
