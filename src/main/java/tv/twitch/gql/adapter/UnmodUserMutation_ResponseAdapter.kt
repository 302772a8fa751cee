/*
 * Converts the unmod user mutation's JSON response to and from typed objects. Data holds the
 * nullable unmodUser object, UnmodUser holds a nullable error object, and Error holds a required
 * error code read through the code enum's adapter. fromJson walks down this chain with
 * obj().nullable() at each level, and toJson writes the same names back into objects its caller
 * has opened.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UnmodUserMutation
import tv.twitch.gql.type.UnmodUserErrorCode
import tv.twitch.gql.type.adapter.UnmodUserErrorCode_ResponseAdapter

object UnmodUserMutation_ResponseAdapter {
  object Data : Adapter<UnmodUserMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("unmodUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnmodUserMutation.Data {
      var _unmodUser: UnmodUserMutation.UnmodUser? = null

      // Any selectName result other than 0 ends the loop; if unmodUser never appears it stays
      // null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _unmodUser = UnmodUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UnmodUserMutation.Data(
        unmodUser = _unmodUser
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnmodUserMutation.Data) {
      writer.name("unmodUser")
      UnmodUser.obj().nullable().toJson(writer, customScalarAdapters, value.unmodUser)
    }
  }

  object UnmodUser : Adapter<UnmodUserMutation.UnmodUser> {
    private val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnmodUserMutation.UnmodUser {
      var _error: UnmodUserMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null or a missing error both leave error null; only an object present here
          // reaches Error.fromJson.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UnmodUserMutation.UnmodUser(
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnmodUserMutation.UnmodUser) {
      // A null error is written as JSON null, not omitted, because nullable() handles the null
      // case.
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<UnmodUserMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnmodUserMutation.Error {
      var _code: UnmodUserErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = UnmodUserErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // code must be present once an error object exists; if it is absent, !! throws.
      return UnmodUserMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnmodUserMutation.Error) {
      writer.name("code")
      UnmodUserErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
