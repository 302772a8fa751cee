/*
 * Reads and writes the response of SendHighlightedMessageMutation as three nested adapters: Data
 * holds sendHighlightedChatMessage, which holds error, which holds code. Each fromJson loops on
 * selectName, stores the one field it knows, then builds the model from whatever was captured, and
 * each toJson writes the same key back. Every level here is nullable, so no field in this file
 * makes the parse fail by being absent.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SendHighlightedMessageMutation
import tv.twitch.gql.type.SendCopoMessageErrorCode
import tv.twitch.gql.type.adapter.SendCopoMessageErrorCode_ResponseAdapter

object SendHighlightedMessageMutation_ResponseAdapter {
  object Data : Adapter<SendHighlightedMessageMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("sendHighlightedChatMessage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendHighlightedMessageMutation.Data {
      var _sendHighlightedChatMessage: SendHighlightedMessageMutation.SendHighlightedChatMessage? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null and a missing key both leave the field null, because the local starts as
          // null and nullable() passes null through.
          0 -> _sendHighlightedChatMessage = SendHighlightedChatMessage.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SendHighlightedMessageMutation.Data(
        sendHighlightedChatMessage = _sendHighlightedChatMessage
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendHighlightedMessageMutation.Data) {
      writer.name("sendHighlightedChatMessage")
      SendHighlightedChatMessage.obj().nullable().toJson(writer, customScalarAdapters, value.sendHighlightedChatMessage)
    }
  }

  object SendHighlightedChatMessage : Adapter<SendHighlightedMessageMutation.SendHighlightedChatMessage> {
    private val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendHighlightedMessageMutation.SendHighlightedChatMessage {
      var _error: SendHighlightedMessageMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Only index 0 is matched; any other result from selectName ends the loop and the model
          // is built from what was stored so far.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SendHighlightedMessageMutation.SendHighlightedChatMessage(
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendHighlightedMessageMutation.SendHighlightedChatMessage) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<SendHighlightedMessageMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendHighlightedMessageMutation.Error {
      var _code: SendCopoMessageErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike the sibling error adapters in this package that force the code with !!, code
          // here goes through nullable(), so an error object without a code still parses with code
          // null.
          0 -> _code = SendCopoMessageErrorCode_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SendHighlightedMessageMutation.Error(
        code = _code
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendHighlightedMessageMutation.Error) {
      writer.name("code")
      // Writing through nullable() emits an explicit JSON null when code is null, so the "code"
      // key is always present in the output.
      SendCopoMessageErrorCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.code)
    }
  }
}
