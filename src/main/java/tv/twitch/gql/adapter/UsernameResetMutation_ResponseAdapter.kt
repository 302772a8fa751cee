/*
 * Parses and writes the response of the username reset mutation as a chain of three adapters: Data
 * holds an optional resetUsername result, which holds an optional error, which holds a required
 * error code enum. A null result or null error in the JSON stays null, while an error object
 * without a code throws on the !! unwrap. Each fromJson collects fields by index from selectName
 * until no further listed key is found, and each toJson writes every key in a fixed order, with
 * null for a null field.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UsernameResetMutation
import tv.twitch.gql.type.ResetUsernameErrorCode
import tv.twitch.gql.type.adapter.ResetUsernameErrorCode_ResponseAdapter

object UsernameResetMutation_ResponseAdapter {
  object Data : Adapter<UsernameResetMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("resetUsername")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UsernameResetMutation.Data {
      var _resetUsername: UsernameResetMutation.ResetUsername? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes the nested object around ResetUsername.fromJson, and nullable()
          // turns a JSON null into a null result.
          0 -> _resetUsername = ResetUsername.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UsernameResetMutation.Data(
        resetUsername = _resetUsername
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UsernameResetMutation.Data) {
      writer.name("resetUsername")
      ResetUsername.obj().nullable().toJson(writer, customScalarAdapters, value.resetUsername)
    }
  }

  object ResetUsername : Adapter<UsernameResetMutation.ResetUsername> {
    private val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UsernameResetMutation.ResetUsername {
      var _error: UsernameResetMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UsernameResetMutation.ResetUsername(
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UsernameResetMutation.ResetUsername) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<UsernameResetMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UsernameResetMutation.Error {
      var _code: ResetUsernameErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The code is decoded by the enum adapter for ResetUsernameErrorCode with no nullable()
          // wrapper, so the code must be a value in the JSON, not null.
          0 -> _code = ResetUsernameErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the error object lacks a code key, _code stays null and the !! below throws a
      // NullPointerException.
      return UsernameResetMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UsernameResetMutation.Error) {
      writer.name("code")
      ResetUsernameErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
