/*
 * Converts the mod-user mutation response between JSON and its model: Data holds an optional
 * modUser, ModUser holds an optional error, and Error holds a required code read by the enum
 * adapter. Each level reads its single field through selectName until no listed field remains, and
 * writes it back under the same name.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ModUserMutation
import tv.twitch.gql.type.ModUserErrorCode
import tv.twitch.gql.type.adapter.ModUserErrorCode_ResponseAdapter

object ModUserMutation_ResponseAdapter {
  object Data : Adapter<ModUserMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("modUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ModUserMutation.Data {
      var _modUser: ModUserMutation.ModUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() turns a JSON null modUser into null, and a missing key also leaves it null.
          0 -> _modUser = ModUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ModUserMutation.Data(
        modUser = _modUser
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ModUserMutation.Data) {
      writer.name("modUser")
      ModUser.obj().nullable().toJson(writer, customScalarAdapters, value.modUser)
    }
  }

  object ModUser : Adapter<ModUserMutation.ModUser> {
    private val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ModUserMutation.ModUser {
      var _error: ModUserMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null error leaves ModUser.error null. obj() without buffering is enough because
          // Error reads its object in one pass.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ModUserMutation.ModUser(
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ModUserMutation.ModUser) {
      writer.name("error")
      // error is written even when null, as an explicit JSON null.
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<ModUserMutation.Error> {
    /**
     * With a single name, selectName yields 0 for code or -1 to stop.
     */
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ModUserMutation.Error {
      var _code: ModUserErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = ModUserErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // code is required: an error object with no code key makes !! throw NullPointerException.
      return ModUserMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ModUserMutation.Error) {
      writer.name("code")
      ModUserErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
