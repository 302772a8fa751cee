/*
 * Converts the JSON response of the two-factor registration mutation into
 * RegisterTwoFactorMutation models, and converts those models back to JSON. Data reads the
 * registerTwoFactor field and hands it to RegisterTwoFactor, whose only field is a nullable error
 * parsed by Error. Error in turn decodes its code through
 * RegisterTwoFactorErrorCode_ResponseAdapter. Every adapter matches field names by their index in
 * its own RESPONSE_NAMES list and writes fields in that list's order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RegisterTwoFactorMutation
import tv.twitch.gql.type.RegisterTwoFactorErrorCode
import tv.twitch.gql.type.adapter.RegisterTwoFactorErrorCode_ResponseAdapter

object RegisterTwoFactorMutation_ResponseAdapter {
  object Data : Adapter<RegisterTwoFactorMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RegisterTwoFactorMutation.Data {
      var registerTwoFactor: RegisterTwoFactorMutation.RegisterTwoFactor? = null
      // The loop reads fields while selectName matches one of RESPONSE_NAMES. On any other result
      // it stops, and fields that were not seen stay null.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> registerTwoFactor = RegisterTwoFactor.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return RegisterTwoFactorMutation.Data(registerTwoFactor = registerTwoFactor)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: RegisterTwoFactorMutation.Data,
    ) {
      writer.name("registerTwoFactor")
      // A null registerTwoFactor is written as JSON null through nullable() rather than being left
      // out.
      RegisterTwoFactor.obj().nullable().toJson(writer, customScalarAdapters, value.registerTwoFactor)
    }

    private val RESPONSE_NAMES: List<String> = listOf("registerTwoFactor")
  }

  object Error : Adapter<RegisterTwoFactorMutation.Error> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RegisterTwoFactorMutation.Error {
      var code: RegisterTwoFactorErrorCode? = null
      var message: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> code = RegisterTwoFactorErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // code and message must both have been read. A response missing either one makes !! throw
      // NullPointerException.
      return RegisterTwoFactorMutation.Error(
        code = code!!,
        message = message!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: RegisterTwoFactorMutation.Error,
    ) {
      writer.name("code")
      RegisterTwoFactorErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
      writer.name("message")
      StringAdapter.toJson(writer, customScalarAdapters, value.message)
    }

    private val RESPONSE_NAMES: List<String> = listOf("code", "message")
  }

  object RegisterTwoFactor : Adapter<RegisterTwoFactorMutation.RegisterTwoFactor> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        RegisterTwoFactorMutation.RegisterTwoFactor {
      var error: RegisterTwoFactorMutation.Error? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This payload carries only the optional error object. For example, {"error": null}
          // passes through nullable() and yields RegisterTwoFactor(error = null).
          0 -> error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return RegisterTwoFactorMutation.RegisterTwoFactor(
        error = error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: RegisterTwoFactorMutation.RegisterTwoFactor,
    ) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }

    /**
     * Its single entry means only index 0 is ever handled, so any other selectName result ends the
     * read.
     */
    private val RESPONSE_NAMES: List<String> = listOf("error")
  }
}
