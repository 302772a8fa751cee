/*
 * Parses the JSON response of the phone-number update mutation into UpdatePhoneNumberMutation
 * model objects and writes those objects back. Data reads the root updatePhoneNumber object and
 * passes it to UpdatePhoneNumber, whose only field is an optional error, which goes on to Error.
 * No token or other payload is read, so a response without an error key produces an object whose
 * error is null. All three adapters are stateless singletons, and their toJson methods write
 * fields in the same order as their RESPONSE_NAMES lists.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdatePhoneNumberMutation
import tv.twitch.gql.type.UpdatePhoneNumberErrorCode
import tv.twitch.gql.type.adapter.UpdatePhoneNumberErrorCode_ResponseAdapter

object UpdatePhoneNumberMutation_ResponseAdapter {

  object Data : Adapter<UpdatePhoneNumberMutation.Data> {
    /**
     * Index 0 of this list is the only value the when below acts on, and any other result ends the
     * loop.
     */
    private val RESPONSE_NAMES: List<String> = listOf("updatePhoneNumber")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdatePhoneNumberMutation.Data {
      var _updatePhoneNumber: UpdatePhoneNumberMutation.UpdatePhoneNumber? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() lets a JSON null here become a null updatePhoneNumber, and a missing key
          // leaves it null as well.
          0 -> _updatePhoneNumber = UpdatePhoneNumber.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return UpdatePhoneNumberMutation.Data(
        updatePhoneNumber = _updatePhoneNumber
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdatePhoneNumberMutation.Data) {
      writer.name("updatePhoneNumber")
      UpdatePhoneNumber.obj().nullable().toJson(writer, customScalarAdapters, value.updatePhoneNumber)
    }
  }

  object UpdatePhoneNumber : Adapter<UpdatePhoneNumberMutation.UpdatePhoneNumber> {
    private val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdatePhoneNumberMutation.UpdatePhoneNumber {
      var _error: UpdatePhoneNumberMutation.Error? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Built even when no error key appeared, in which case error stays null.
      return UpdatePhoneNumberMutation.UpdatePhoneNumber(
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdatePhoneNumberMutation.UpdatePhoneNumber) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<UpdatePhoneNumberMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code", "message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdatePhoneNumberMutation.Error {
      var _code: UpdatePhoneNumberErrorCode? = null
      var _message: String? = null
      while(true) {
        // selectName yields 0 for code and 1 for message, following the order of RESPONSE_NAMES
        // above.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = UpdatePhoneNumberErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> _message = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If code or message is missing, the !! checks throw, so a malformed error object aborts
      // parsing of the whole response.
      return UpdatePhoneNumberMutation.Error(
        code = _code!!,
        message = _message!!
      )
    }

    /**
     * Writes code before message, whatever order they were parsed in, and expects the enclosing
     * object to be open already.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: UpdatePhoneNumberMutation.Error) {
      writer.name("code")
      UpdatePhoneNumberErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
      writer.name("message")
      StringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }
}
