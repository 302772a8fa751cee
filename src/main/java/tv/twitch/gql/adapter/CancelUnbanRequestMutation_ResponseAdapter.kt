/*
 * Converts the JSON response of CancelUnbanRequestMutation to and from its model. Data holds an
 * optional CancelUnbanRequest result, that result holds an optional Error, and the Error holds a
 * required code converted by UnbanRequestErrorCode_ResponseAdapter. fromJson descends through the
 * three adapters, each reading its own object by name. toJson writes the same nesting back, with
 * each nested object opened and closed by the obj() wrapper in its parent.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CancelUnbanRequestMutation
import tv.twitch.gql.type.UnbanRequestErrorCode
import tv.twitch.gql.type.adapter.UnbanRequestErrorCode_ResponseAdapter

object CancelUnbanRequestMutation_ResponseAdapter {
  object Data : Adapter<CancelUnbanRequestMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("cancelUnbanRequest")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CancelUnbanRequestMutation.Data {
      var _cancelUnbanRequest: CancelUnbanRequestMutation.CancelUnbanRequest? = null

      // The loop ends once selectName finds no further listed member, so a response with no
      // "cancelUnbanRequest" gives Data with a null result.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _cancelUnbanRequest = CancelUnbanRequest.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CancelUnbanRequestMutation.Data(
        cancelUnbanRequest = _cancelUnbanRequest
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CancelUnbanRequestMutation.Data,
    ) {
      writer.name("cancelUnbanRequest")
      CancelUnbanRequest.obj().nullable().toJson(writer, customScalarAdapters, value.cancelUnbanRequest)
    }
  }

  object CancelUnbanRequest : Adapter<CancelUnbanRequestMutation.CancelUnbanRequest> {
    val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CancelUnbanRequestMutation.CancelUnbanRequest {
      var _error: CancelUnbanRequestMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both an absent "error" and "error": null leave _error null. Only an actual object is
          // handed to Error.fromJson.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CancelUnbanRequestMutation.CancelUnbanRequest(
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CancelUnbanRequestMutation.CancelUnbanRequest,
    ) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<CancelUnbanRequestMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CancelUnbanRequestMutation.Error {
      var _code: UnbanRequestErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = UnbanRequestErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The code must be present in every error object; otherwise the !! throws
      // NullPointerException and parsing stops.
      return CancelUnbanRequestMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CancelUnbanRequestMutation.Error,
    ) {
      writer.name("code")
      // code is written unconditionally because fromJson never builds an Error without it.
      UnbanRequestErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
