/*
 * Reads and writes the RemoveReactionByContentKeyMutation response as three nested levels: Data
 * holds an optional removeReactionByContentKey object, that object holds an optional error, and
 * Error holds a required ReactionByContentKeyErrorCode. Each fromJson loops on selectName over a
 * single listed key, keeps the value in a local until the loop ends, then builds its model, and
 * each toJson writes that one key back. The outer levels accept JSON null through nullable(),
 * while an error object must contain its code.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RemoveReactionByContentKeyMutation
import tv.twitch.gql.type.ReactionByContentKeyErrorCode
import tv.twitch.gql.type.adapter.ReactionByContentKeyErrorCode_ResponseAdapter

object RemoveReactionByContentKeyMutation_ResponseAdapter {
  object Data : Adapter<RemoveReactionByContentKeyMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("removeReactionByContentKey")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveReactionByContentKeyMutation.Data {
      var _removeReactionByContentKey: RemoveReactionByContentKeyMutation.RemoveReactionByContentKey? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _removeReactionByContentKey = RemoveReactionByContentKey.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RemoveReactionByContentKeyMutation.Data(
        removeReactionByContentKey = _removeReactionByContentKey
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveReactionByContentKeyMutation.Data) {
      writer.name("removeReactionByContentKey")
      RemoveReactionByContentKey.obj().nullable().toJson(writer, customScalarAdapters, value.removeReactionByContentKey)
    }
  }

  object RemoveReactionByContentKey : Adapter<RemoveReactionByContentKeyMutation.RemoveReactionByContentKey> {
    private val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveReactionByContentKeyMutation.RemoveReactionByContentKey {
      var _error: RemoveReactionByContentKeyMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null error leaves error null in the result, and this level reads no other field.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RemoveReactionByContentKeyMutation.RemoveReactionByContentKey(
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveReactionByContentKeyMutation.RemoveReactionByContentKey) {
      writer.name("error")
      // The error key is always written, with JSON null when there is no error.
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<RemoveReactionByContentKeyMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveReactionByContentKeyMutation.Error {
      var _code: ReactionByContentKeyErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Read without nullable(), unlike the error object around it, so the enum adapter
          // receives the raw value directly.
          0 -> _code = ReactionByContentKeyErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the error object has no code key, _code stays null and the !! throws
      // NullPointerException rather than returning an Error with no code.
      return RemoveReactionByContentKeyMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveReactionByContentKeyMutation.Error) {
      writer.name("code")
      ReactionByContentKeyErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
