/*
 * Converts the cheer mutation's response between JSON and model classes, with one adapter per
 * object level. Data holds an optional sendCheer, SendCheer holds an optional validationError, and
 * ValidationError holds a required code. Each fromJson loops on selectName over its one field
 * name, hands the value to the next level's adapter and builds the model once the loop ends. Each
 * toJson writes the same name and nested value back. Nested objects go through obj(), which opens
 * and closes the JSON object, and nullable(), which maps JSON null to a Kotlin null.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SendCheerMutation
import tv.twitch.gql.type.SendCheerValidationErrorCode
import tv.twitch.gql.type.adapter.SendCheerValidationErrorCode_ResponseAdapter

object SendCheerMutation_ResponseAdapter {
  object Data : Adapter<SendCheerMutation.Data> {
    private val RESPONSE_NAMES = listOf(
      "sendCheer"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendCheerMutation.Data {
      var _sendCheer: SendCheerMutation.SendCheer? = null
      while (true) {
        // Index 0 is the only listed name, and any other result ends the loop. For {"sendCheer":
        // null}, the first call gives 0 and nullable() yields null, the next call ends the loop,
        // and Data(null) is returned. A repeated key overwrites the earlier value.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _sendCheer = SendCheerMutation_ResponseAdapter.SendCheer.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SendCheerMutation.Data(
        _sendCheer
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendCheerMutation.Data) {
      writer.name("sendCheer")
      SendCheerMutation_ResponseAdapter.SendCheer.obj().nullable().toJson(writer, customScalarAdapters, value.sendCheer)
    }
  }

  object SendCheer : Adapter<SendCheerMutation.SendCheer> {
    private val RESPONSE_NAMES = listOf(
      "validationError"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendCheerMutation.SendCheer {
      var _validationError: SendCheerMutation.ValidationError? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _validationError = SendCheerMutation_ResponseAdapter.ValidationError.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SendCheerMutation.SendCheer(
        _validationError
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendCheerMutation.SendCheer) {
      writer.name("validationError")
      SendCheerMutation_ResponseAdapter.ValidationError.obj().nullable().toJson(writer, customScalarAdapters, value.validationError)
    }
  }

  object ValidationError : Adapter<SendCheerMutation.ValidationError> {
    private val RESPONSE_NAMES = listOf(
      "code"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendCheerMutation.ValidationError {
      var _code: SendCheerValidationErrorCode? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = SendCheerValidationErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A validationError object without "code" leaves _code null, so the !! throws here instead
      // of building a ValidationError.
      return SendCheerMutation.ValidationError(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendCheerMutation.ValidationError) {
      writer.name("code")
      SendCheerValidationErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
