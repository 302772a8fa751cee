/*
 * Converts the two-factor disable mutation response between JSON and DisableTwoFactorAuthMutation
 * models. Data reads disableTwoFactor, DisableTwoFactor reads an optional error object, and Error
 * reads its code and message fields. toJson writes the same fields with the same nesting. Only
 * Error has required fields, so an error object that lacks code or message fails during parsing
 * instead of producing a partial model.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DisableTwoFactorAuthMutation
import tv.twitch.gql.type.DisableTwoFactorErrorCode
import tv.twitch.gql.type.adapter.DisableTwoFactorErrorCode_ResponseAdapter

object DisableTwoFactorAuthMutation_ResponseAdapter {
  object Data : Adapter<DisableTwoFactorAuthMutation.Data> {
    private val RESPONSE_NAMES = listOf("disableTwoFactor")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DisableTwoFactorAuthMutation.Data {
      var _disableTwoFactor: DisableTwoFactorAuthMutation.DisableTwoFactor? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _disableTwoFactor = DisableTwoFactor.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return DisableTwoFactorAuthMutation.Data(
        disableTwoFactor = _disableTwoFactor
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DisableTwoFactorAuthMutation.Data
    ) {
      writer.name("disableTwoFactor")
      DisableTwoFactor.obj().nullable().toJson(writer, customScalarAdapters,
          value.disableTwoFactor)
    }
  }

  object DisableTwoFactor : Adapter<DisableTwoFactorAuthMutation.DisableTwoFactor> {
    private val RESPONSE_NAMES = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DisableTwoFactorAuthMutation.DisableTwoFactor {
      var _error: DisableTwoFactorAuthMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // error is an object with its own adapter. It goes through obj() for the surrounding
          // braces and through nullable(), so a null or absent error gives a null Error.
          0 -> _error = Error.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return DisableTwoFactorAuthMutation.DisableTwoFactor(
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DisableTwoFactorAuthMutation.DisableTwoFactor
    ) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<DisableTwoFactorAuthMutation.Error> {
    private val RESPONSE_NAMES = listOf("code", "message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DisableTwoFactorAuthMutation.Error {
      var _code: DisableTwoFactorErrorCode? = null
      var _message: kotlin.String? = null

      while (true) {
        // Fields may arrive in any order. selectName returns 0 for code and 1 for message, by
        // their position in RESPONSE_NAMES, and any other result ends the loop. For example, if
        // message comes before code, _message is set first and then _code.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = DisableTwoFactorErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> _message = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both checks throw NullPointerException if the field never appeared. They also smart-cast
      // the vars to non-null for the constructor below.
      _code!!

      _message!!
      return DisableTwoFactorAuthMutation.Error(
        code = _code,
        message = _message
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DisableTwoFactorAuthMutation.Error
    ) {
      writer.name("code")
      // code is written through its type adapter with no nullable() wrapper, which matches the
      // non-null check done while reading.
      DisableTwoFactorErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)

      writer.name("message")
      StringAdapter.toJson(writer, customScalarAdapters, value.message)

    }
  }
}
