/*
 * Converts the JSON response of CancelDropInRequestMutation to and from its model. The chain runs
 * from Data to an optional CancelGuestStarActiveDropIn result, then to an optional Error whose
 * code is required and converted by CancelGuestStarDropInErrorCode_ResponseAdapter. The !! on code
 * is the only place fromJson can throw NullPointerException. Every level above it accepts a
 * missing member or a JSON null as null.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CancelDropInRequestMutation
import tv.twitch.gql.type.CancelGuestStarDropInErrorCode
import tv.twitch.gql.type.adapter.CancelGuestStarDropInErrorCode_ResponseAdapter

object CancelDropInRequestMutation_ResponseAdapter {
  object Data : Adapter<CancelDropInRequestMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("cancelGuestStarActiveDropIn")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CancelDropInRequestMutation.Data {
      var _cancelGuestStarActiveDropIn: CancelDropInRequestMutation.CancelGuestStarActiveDropIn? = null

      // selectName matches "cancelGuestStarActiveDropIn" by name, and any other outcome ends the
      // loop. The result stays null when the member is absent.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _cancelGuestStarActiveDropIn = CancelGuestStarActiveDropIn.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CancelDropInRequestMutation.Data(
        cancelGuestStarActiveDropIn = _cancelGuestStarActiveDropIn
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CancelDropInRequestMutation.Data,
    ) {
      writer.name("cancelGuestStarActiveDropIn")
      CancelGuestStarActiveDropIn.obj().nullable().toJson(writer, customScalarAdapters, value.cancelGuestStarActiveDropIn)
    }
  }

  object CancelGuestStarActiveDropIn : Adapter<CancelDropInRequestMutation.CancelGuestStarActiveDropIn> {
    val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CancelDropInRequestMutation.CancelGuestStarActiveDropIn {
      var _error: CancelDropInRequestMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null or an absent "error" leaves _error null, so a response like {"error":null}
          // yields a result with no error object.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CancelDropInRequestMutation.CancelGuestStarActiveDropIn(
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CancelDropInRequestMutation.CancelGuestStarActiveDropIn,
    ) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<CancelDropInRequestMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CancelDropInRequestMutation.Error {
      var _code: CancelGuestStarDropInErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = CancelGuestStarDropInErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If an error object arrives without code, the !! throws NullPointerException and the whole
      // response fails to parse.
      return CancelDropInRequestMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CancelDropInRequestMutation.Error,
    ) {
      writer.name("code")
      // code is the only member written into the error object, which Error.obj() in
      // CancelGuestStarActiveDropIn opens and closes around this call.
      CancelGuestStarDropInErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
