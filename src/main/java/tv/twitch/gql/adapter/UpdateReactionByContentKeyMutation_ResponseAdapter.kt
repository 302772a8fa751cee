/*
 * Reads and writes the mutation's response as three nested adapters: Data holds an optional
 * updateReactionByContentKey object, which holds an optional error object, which holds one
 * required code read by the error-code enum adapter. Each fromJson loops on selectName over its
 * own one-key list, stores the value in a local, and stops at the first result other than 0. Each
 * toJson writes that same key, so its output reads back through fromJson. obj() opens and closes
 * each nested object, and nullable() turns JSON null into null.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateReactionByContentKeyMutation
import tv.twitch.gql.type.ReactionByContentKeyErrorCode
import tv.twitch.gql.type.adapter.ReactionByContentKeyErrorCode_ResponseAdapter

object UpdateReactionByContentKeyMutation_ResponseAdapter {
  object Data : Adapter<UpdateReactionByContentKeyMutation.Data> {
    /**
     * selectName returns a key's index in this list, so 0 stands for updateReactionByContentKey.
     */
    private val RESPONSE_NAMES: List<String> = listOf("updateReactionByContentKey")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateReactionByContentKeyMutation.Data {
      var _updateReactionByContentKey: UpdateReactionByContentKeyMutation.UpdateReactionByContentKey? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing key or a JSON null leaves the field null. A repeated key replaces the
          // earlier value.
          0 -> _updateReactionByContentKey = UpdateReactionByContentKey.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateReactionByContentKeyMutation.Data(
        updateReactionByContentKey = _updateReactionByContentKey
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateReactionByContentKeyMutation.Data) {
      writer.name("updateReactionByContentKey")
      // A null result is written as JSON null, not left out.
      UpdateReactionByContentKey.obj().nullable().toJson(writer, customScalarAdapters, value.updateReactionByContentKey)
    }
  }

  object UpdateReactionByContentKey : Adapter<UpdateReactionByContentKeyMutation.UpdateReactionByContentKey> {
    private val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateReactionByContentKeyMutation.UpdateReactionByContentKey {
      var _error: UpdateReactionByContentKeyMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // error is optional: if it is absent or null, the reaction update carries no error.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateReactionByContentKeyMutation.UpdateReactionByContentKey(
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateReactionByContentKeyMutation.UpdateReactionByContentKey) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<UpdateReactionByContentKeyMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateReactionByContentKeyMutation.Error {
      var _code: ReactionByContentKeyErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // code is read directly through the enum adapter, with no nullable or object wrapper.
          0 -> _code = ReactionByContentKeyErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // code is the one required field here: if it never appeared, !! throws NullPointerException
      // and the parse fails.
      return UpdateReactionByContentKeyMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateReactionByContentKeyMutation.Error) {
      writer.name("code")
      ReactionByContentKeyErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
