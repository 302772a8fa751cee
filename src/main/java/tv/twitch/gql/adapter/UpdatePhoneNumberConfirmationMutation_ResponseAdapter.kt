/*
 * Converts the JSON response of the phone-number confirmation mutation into
 * UpdatePhoneNumberConfirmationMutation model objects, and writes those objects back out. Parsing
 * runs top-down: Data reads the single root field and hands its object to
 * UpdatePhoneNumberConfirmation. That adapter reads an optional accessToken string and hands any
 * error object on to Error. Each fromJson accepts fields in any order, filling local variables
 * until selectName stops matching, while each toJson writes the same fields in a fixed order. The
 * adapters hold no per-call state, so each can be shared as a singleton object.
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
import tv.twitch.gql.UpdatePhoneNumberConfirmationMutation
import tv.twitch.gql.type.UpdatePhoneNumberConfirmationErrorCode
import tv.twitch.gql.type.adapter.UpdatePhoneNumberConfirmationErrorCode_ResponseAdapter

object UpdatePhoneNumberConfirmationMutation_ResponseAdapter {

  object Data : Adapter<UpdatePhoneNumberConfirmationMutation.Data> {
    /**
     * The position of each name in this list is the index selectName returns, so the numbers in
     * the when branches must stay in step with it.
     */
    private val RESPONSE_NAMES: List<String> = listOf("updatePhoneNumberConfirmation")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdatePhoneNumberConfirmationMutation.Data {
      // Stays null when the key is absent, and Data accepts that as a null result.
      var _updatePhoneNumberConfirmation: UpdatePhoneNumberConfirmationMutation.UpdatePhoneNumberConfirmation? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() handles the braces of the nested object and nullable() turns a JSON null into
          // null before UpdatePhoneNumberConfirmation reads any fields; if the key is repeated,
          // the last value wins.
          0 -> _updatePhoneNumberConfirmation = UpdatePhoneNumberConfirmation.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return UpdatePhoneNumberConfirmationMutation.Data(
        updatePhoneNumberConfirmation = _updatePhoneNumberConfirmation
      )
    }

    /**
     * Writes only this field's name and value, so the enclosing JSON object must already be open
     * on the writer.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdatePhoneNumberConfirmationMutation.Data) {
      writer.name("updatePhoneNumberConfirmation")
      UpdatePhoneNumberConfirmation.obj().nullable().toJson(writer, customScalarAdapters, value.updatePhoneNumberConfirmation)
    }
  }

  object UpdatePhoneNumberConfirmation :
      Adapter<UpdatePhoneNumberConfirmationMutation.UpdatePhoneNumberConfirmation> {
    private val RESPONSE_NAMES: List<String> = listOf("accessToken", "error")

    /**
     * Both fields are optional, so an object with only a token, only an error, or neither still
     * parses.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdatePhoneNumberConfirmationMutation.UpdatePhoneNumberConfirmation {
      var _accessToken: String? = null
      var _error: UpdatePhoneNumberConfirmationMutation.Error? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _accessToken = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdatePhoneNumberConfirmationMutation.UpdatePhoneNumberConfirmation(
        accessToken = _accessToken,
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdatePhoneNumberConfirmationMutation.UpdatePhoneNumberConfirmation) {
      writer.name("accessToken")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.accessToken)
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<UpdatePhoneNumberConfirmationMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code", "message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdatePhoneNumberConfirmationMutation.Error {
      var _code: UpdatePhoneNumberConfirmationErrorCode? = null
      var _message: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Decoding of the code value is left to the error-code type's own response adapter.
          0 -> _code = UpdatePhoneNumberConfirmationErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> _message = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required here: if code or message never appeared before the loop ended,
      // the !! throws a NullPointerException and the whole parse fails instead of producing a
      // partial Error.
      return UpdatePhoneNumberConfirmationMutation.Error(
        code = _code!!,
        message = _message!!
      )
    }

    /**
     * Output order is fixed at code, then message, whatever order the fields were read in.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdatePhoneNumberConfirmationMutation.Error) {
      writer.name("code")
      UpdatePhoneNumberConfirmationErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
      writer.name("message")
      StringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }
}
