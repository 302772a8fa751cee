/*
 * Maps the response of sending a chat message through subscriber mode between JSON and model
 * objects. Data holds an optional result object, that result holds an optional error, and the
 * error holds an optional code of type SendCopoMessageErrorCode. Every level goes through
 * nullable(), so a null at any depth ends the chain there without throwing. Reading and writing
 * both walk Data, then the result, then Error.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SendChatMessageThroughSubscriberModeMutation
import tv.twitch.gql.type.SendCopoMessageErrorCode
import tv.twitch.gql.type.adapter.SendCopoMessageErrorCode_ResponseAdapter

object SendChatMessageThroughSubscriberModeMutation_ResponseAdapter {
  object Data : Adapter<SendChatMessageThroughSubscriberModeMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("sendChatMessageThroughSubscriberMode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendChatMessageThroughSubscriberModeMutation.Data {
      var _sendChatMessageThroughSubscriberMode: SendChatMessageThroughSubscriberModeMutation.SendChatMessageThroughSubscriberMode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _sendChatMessageThroughSubscriberMode = SendChatMessageThroughSubscriberMode.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SendChatMessageThroughSubscriberModeMutation.Data(
        sendChatMessageThroughSubscriberMode = _sendChatMessageThroughSubscriberMode
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendChatMessageThroughSubscriberModeMutation.Data) {
      writer.name("sendChatMessageThroughSubscriberMode")
      // This writes JSON null under the key when the mutation returned no result object.
      SendChatMessageThroughSubscriberMode.obj().nullable().toJson(writer, customScalarAdapters, value.sendChatMessageThroughSubscriberMode)
    }
  }

  object SendChatMessageThroughSubscriberMode : Adapter<SendChatMessageThroughSubscriberModeMutation.SendChatMessageThroughSubscriberMode> {
    private val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendChatMessageThroughSubscriberModeMutation.SendChatMessageThroughSubscriberMode {
      var _error: SendChatMessageThroughSubscriberModeMutation.Error? = null

      // Only the key error is recognised here, and the first selectName result outside
      // RESPONSE_NAMES ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Example: {"error": null} builds the result with error = null, while {"error": {"code":
          // ...}} builds an Error through the adapter below.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SendChatMessageThroughSubscriberModeMutation.SendChatMessageThroughSubscriberMode(
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendChatMessageThroughSubscriberModeMutation.SendChatMessageThroughSubscriberMode) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<SendChatMessageThroughSubscriberModeMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendChatMessageThroughSubscriberModeMutation.Error {
      var _code: SendCopoMessageErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The enum's own response adapter decodes the code, and a JSON null stays null.
          0 -> _code = SendCopoMessageErrorCode_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SendChatMessageThroughSubscriberModeMutation.Error(
        code = _code
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendChatMessageThroughSubscriberModeMutation.Error) {
      writer.name("code")
      // The code is written through the same enum adapter used for reading, or as null when
      // absent.
      SendCopoMessageErrorCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.code)
    }
  }
}
