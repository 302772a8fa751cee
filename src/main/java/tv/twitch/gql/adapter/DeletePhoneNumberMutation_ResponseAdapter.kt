/*
 * Reads and writes the delete-phone-number mutation response, which arrives under an updateUser
 * field. Data holds an optional UpdateUser, UpdateUser holds an optional Error, and Error holds a
 * required code enum. UpdateUserErrorCode_ResponseAdapter converts that code in both directions. A
 * null or missing error object yields a null error, while an error object without a code fails to
 * parse.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DeletePhoneNumberMutation
import tv.twitch.gql.type.UpdateUserErrorCode
import tv.twitch.gql.type.adapter.UpdateUserErrorCode_ResponseAdapter

object DeletePhoneNumberMutation_ResponseAdapter {
  object Data : Adapter<DeletePhoneNumberMutation.Data> {
    /**
     * The name list has one entry, so only index 0 is handled, and any other result stops reading.
     */
    val RESPONSE_NAMES: List<String> = listOf("updateUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeletePhoneNumberMutation.Data {
      var _updateUser: DeletePhoneNumberMutation.UpdateUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _updateUser = UpdateUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DeletePhoneNumberMutation.Data(
        updateUser = _updateUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeletePhoneNumberMutation.Data,
    ) {
      writer.name("updateUser")
      UpdateUser.obj().nullable().toJson(writer, customScalarAdapters, value.updateUser)
    }
  }

  object UpdateUser : Adapter<DeletePhoneNumberMutation.UpdateUser> {
    val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeletePhoneNumberMutation.UpdateUser {
      var _error: DeletePhoneNumberMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null or an absent error key leaves _error null, so UpdateUser can be built
          // either way.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DeletePhoneNumberMutation.UpdateUser(
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeletePhoneNumberMutation.UpdateUser,
    ) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<DeletePhoneNumberMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeletePhoneNumberMutation.Error {
      var _code: UpdateUserErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // UpdateUserErrorCode_ResponseAdapter turns the code value into an UpdateUserErrorCode,
          // and the same adapter writes it back in toJson.
          0 -> _code = UpdateUserErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The code is mandatory once an error object exists: an error object with no code key leaves
      // _code null, and !! throws NullPointerException.
      return DeletePhoneNumberMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeletePhoneNumberMutation.Error,
    ) {
      writer.name("code")
      UpdateUserErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
