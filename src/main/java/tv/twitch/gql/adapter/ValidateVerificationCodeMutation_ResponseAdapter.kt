/*
 * Parses and writes the response of the verification code validation mutation. Data holds an
 * optional validateVerificationCode result, which carries two independent optional parts, an error
 * with a nullable code and a request with a required status, each decoded by its own adapter
 * object. Enum values come from the generated adapters for ValidateVerificationCodeErrorCode and
 * VerificationStatus. Every fromJson gathers fields by index from selectName until no further
 * listed key is found, then builds the result, and every toJson writes all keys in a fixed order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ValidateVerificationCodeMutation
import tv.twitch.gql.type.ValidateVerificationCodeErrorCode
import tv.twitch.gql.type.VerificationStatus
import tv.twitch.gql.type.adapter.ValidateVerificationCodeErrorCode_ResponseAdapter
import tv.twitch.gql.type.adapter.VerificationStatus_ResponseAdapter

object ValidateVerificationCodeMutation_ResponseAdapter {
  object Data : Adapter<ValidateVerificationCodeMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("validateVerificationCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ValidateVerificationCodeMutation.Data {
      var _validateVerificationCode: ValidateVerificationCodeMutation.ValidateVerificationCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null for the whole result gives a Data with a null validateVerificationCode.
          0 -> _validateVerificationCode = ValidateVerificationCode.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ValidateVerificationCodeMutation.Data(
        validateVerificationCode = _validateVerificationCode
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ValidateVerificationCodeMutation.Data) {
      writer.name("validateVerificationCode")
      ValidateVerificationCode.obj().nullable().toJson(writer, customScalarAdapters, value.validateVerificationCode)
    }
  }

  object ValidateVerificationCode : Adapter<ValidateVerificationCodeMutation.ValidateVerificationCode> {
    /**
     * error and request are read independently, so a response may carry either, both or neither;
     * each stays null when its key is absent or null.
     */
    private val RESPONSE_NAMES: List<String> = listOf("error", "request")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ValidateVerificationCodeMutation.ValidateVerificationCode {
      var _error: ValidateVerificationCodeMutation.Error? = null
      var _request: ValidateVerificationCodeMutation.Request? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Index 0 maps to error and index 1 to request, following the order of RESPONSE_NAMES;
          // reordering that list without the branches would swap the fields.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _request = Request.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ValidateVerificationCodeMutation.ValidateVerificationCode(
        error = _error,
        request = _request
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ValidateVerificationCodeMutation.ValidateVerificationCode) {
      writer.name("error")
      // Both keys are always written, with JSON null for a missing error or request, which keeps
      // the output shape fixed.
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
      writer.name("request")
      Request.obj().nullable().toJson(writer, customScalarAdapters, value.request)
    }
  }

  object Error : Adapter<ValidateVerificationCodeMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ValidateVerificationCodeMutation.Error {
      var _code: ValidateVerificationCodeErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike the request status, the error code is wrapped in nullable(), so an error object
          // whose code is null decodes to an Error with a null code.
          0 -> _code = ValidateVerificationCodeErrorCode_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ValidateVerificationCodeMutation.Error(
        code = _code
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ValidateVerificationCodeMutation.Error) {
      writer.name("code")
      ValidateVerificationCodeErrorCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.code)
    }
  }

  object Request : Adapter<ValidateVerificationCodeMutation.Request> {
    private val RESPONSE_NAMES: List<String> = listOf("status")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ValidateVerificationCodeMutation.Request {
      var _status: VerificationStatus? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The status has no nullable() wrapper and is unwrapped with !! below, so a request
          // object missing status throws a NullPointerException.
          0 -> _status = VerificationStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ValidateVerificationCodeMutation.Request(
        status = _status!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ValidateVerificationCodeMutation.Request) {
      writer.name("status")
      VerificationStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
    }
  }
}
