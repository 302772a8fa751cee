/*
 * Converts the JSON response of the two-factor confirmation mutation into
 * RegisterTwoFactorConfirmationMutation models, and converts those models back to JSON. Data reads
 * the single top-level field and passes its object to RegisterTwoFactorConfirmation, which passes
 * the nested error object to Error. Each adapter looks up incoming field names by their index in
 * its own RESPONSE_NAMES list and writes fields in that same order. None of these objects holds
 * mutable state, and the obj() wrapper opens and closes the braces around each nested value.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RegisterTwoFactorConfirmationMutation
import tv.twitch.gql.type.RegisterTwoFactorConfirmationErrorCode
import tv.twitch.gql.type.adapter.RegisterTwoFactorConfirmationErrorCode_ResponseAdapter

object RegisterTwoFactorConfirmationMutation_ResponseAdapter {
  object Data : Adapter<RegisterTwoFactorConfirmationMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RegisterTwoFactorConfirmationMutation.Data {
      var registerTwoFactorConfirmation: RegisterTwoFactorConfirmationMutation.RegisterTwoFactorConfirmation? = null
      // Each selectName result that matches an entry in RESPONSE_NAMES picks a branch by its
      // index. Any other result ends the loop, so a field that never appears leaves its variable
      // at null.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() adds the begin and end of the nested object around
          // RegisterTwoFactorConfirmation, and nullable() turns a JSON null into a null result
          // instead of parsing it.
          0 -> registerTwoFactorConfirmation = RegisterTwoFactorConfirmation.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return RegisterTwoFactorConfirmationMutation.Data(registerTwoFactorConfirmation = registerTwoFactorConfirmation)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: RegisterTwoFactorConfirmationMutation.Data,
    ) {
      // Only the name/value pair is written here; the caller opens and closes the enclosing
      // object.
      writer.name("registerTwoFactorConfirmation")
      RegisterTwoFactorConfirmation.obj().nullable().toJson(writer, customScalarAdapters, value.registerTwoFactorConfirmation)
    }

    private val RESPONSE_NAMES: List<String> = listOf("registerTwoFactorConfirmation")
  }

  object Error : Adapter<RegisterTwoFactorConfirmationMutation.Error> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RegisterTwoFactorConfirmationMutation.Error {
      var code: RegisterTwoFactorConfirmationErrorCode? = null
      var message: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> code = RegisterTwoFactorConfirmationErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Both fields are required. If code or message never appeared in the object, !! throws
      // NullPointerException instead of building a partial Error.
      return RegisterTwoFactorConfirmationMutation.Error(
        code = code!!,
        message = message!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: RegisterTwoFactorConfirmationMutation.Error,
    ) {
      writer.name("code")
      RegisterTwoFactorConfirmationErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
      writer.name("message")
      StringAdapter.toJson(writer, customScalarAdapters, value.message)
    }

    private val RESPONSE_NAMES: List<String> = listOf("code", "message")
  }

  object RegisterTwoFactorConfirmation :
      Adapter<RegisterTwoFactorConfirmationMutation.RegisterTwoFactorConfirmation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RegisterTwoFactorConfirmationMutation.RegisterTwoFactorConfirmation {
      var accessToken: String? = null
      var error: RegisterTwoFactorConfirmationMutation.Error? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // accessToken may be null, unlike message in Error. For example, {"accessToken": null,
          // "error": {...}} takes branch 0 and stores a null token, then branch 1 parses the
          // nested object through Error.
          0 -> accessToken = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return RegisterTwoFactorConfirmationMutation.RegisterTwoFactorConfirmation(
        accessToken = accessToken,
        error = error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: RegisterTwoFactorConfirmationMutation.RegisterTwoFactorConfirmation,
    ) {
      writer.name("accessToken")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.accessToken)
      writer.name("error")
      // A null error is written as JSON null through nullable(), so the "error" name always
      // appears in the output.
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }

    /**
     * Index 0 maps to accessToken and index 1 maps to error in fromJson, and toJson writes the
     * fields in the same order.
     */
    private val RESPONSE_NAMES: List<String> = listOf("accessToken", "error")
  }
}
