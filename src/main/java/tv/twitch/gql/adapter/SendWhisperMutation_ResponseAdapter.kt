/*
 * Parses and writes the response of SendWhisperMutation: Data holds sendWhisper, which carries an
 * optional error and an optional message, and those carry a required code and a required id. Each
 * fromJson collects fields in a selectName loop and builds its model only once the loop ends, so
 * fields may arrive in any order. The optional levels accept null, while the required leaves throw
 * through !! when their key never appears.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SendWhisperMutation
import tv.twitch.gql.type.SendWhisperErrorCode
import tv.twitch.gql.type.adapter.SendWhisperErrorCode_ResponseAdapter

object SendWhisperMutation_ResponseAdapter {
  object Data : Adapter<SendWhisperMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("sendWhisper")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendWhisperMutation.Data {
      var _sendWhisper: SendWhisperMutation.SendWhisper? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _sendWhisper = SendWhisper.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SendWhisperMutation.Data(
        sendWhisper = _sendWhisper
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendWhisperMutation.Data) {
      writer.name("sendWhisper")
      SendWhisper.obj().nullable().toJson(writer, customScalarAdapters, value.sendWhisper)
    }
  }

  object SendWhisper : Adapter<SendWhisperMutation.SendWhisper> {
    /**
     * The position in this list is the index selectName returns, so the when branches 0 and 1 must
     * stay aligned with "error" and "message".
     */
    private val RESPONSE_NAMES: List<String> = listOf("error", "message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendWhisperMutation.SendWhisper {
      var _error: SendWhisperMutation.Error? = null
      var _message: SendWhisperMutation.Message? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _message = Message.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Error and message are independent: a response may carry both, one or neither, and each
      // stays null when its key is missing or null.
      return SendWhisperMutation.SendWhisper(
        error = _error,
        message = _message
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendWhisperMutation.SendWhisper) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
      writer.name("message")
      Message.obj().nullable().toJson(writer, customScalarAdapters, value.message)
    }
  }

  object Error : Adapter<SendWhisperMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendWhisperMutation.Error {
      var _code: SendWhisperErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = SendWhisperErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing "code" key leaves _code null and the !! throws NullPointerException, aborting
      // the whole parse; a present value goes straight to SendWhisperErrorCode_ResponseAdapter,
      // which is not wrapped in nullable().
      return SendWhisperMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendWhisperMutation.Error) {
      writer.name("code")
      SendWhisperErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }

  object Message : Adapter<SendWhisperMutation.Message> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendWhisperMutation.Message {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The same rule holds for id: without an "id" key the !! throws, so a message object must
      // always carry its id.
      return SendWhisperMutation.Message(
        id = _id!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendWhisperMutation.Message) {
      writer.name("id")
      // id is written with StringAdapter and no nullable() wrapper, matching its non-null type.
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
