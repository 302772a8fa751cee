/*
 * Parses and writes the reply of AcknowledgeUnbanRequestMutation through three nested adapters:
 * the payload, its optional error, and the error's required UnbanRequestErrorCode. Every fromJson
 * matches field names with selectName against its RESPONSE_NAMES, stores each match, and builds
 * its data class once no listed index is returned. Every toJson writes the names in list order,
 * delegating nested objects through obj().
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AcknowledgeUnbanRequestMutation
import tv.twitch.gql.type.UnbanRequestErrorCode
import tv.twitch.gql.type.adapter.UnbanRequestErrorCode_ResponseAdapter

object AcknowledgeUnbanRequestMutation_ResponseAdapter {
  object Data : Adapter<AcknowledgeUnbanRequestMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("acknowledgeUnbanRequest")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AcknowledgeUnbanRequestMutation.Data {
      var _acknowledgeUnbanRequest: AcknowledgeUnbanRequestMutation.AcknowledgeUnbanRequest? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null payload parses to a Data whose acknowledgeUnbanRequest is null, so callers
          // check it before reading error.
          0 -> _acknowledgeUnbanRequest = AcknowledgeUnbanRequest.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AcknowledgeUnbanRequestMutation.Data(
        acknowledgeUnbanRequest = _acknowledgeUnbanRequest
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AcknowledgeUnbanRequestMutation.Data,
    ) {
      writer.name("acknowledgeUnbanRequest")
      AcknowledgeUnbanRequest.obj().nullable().toJson(writer, customScalarAdapters, value.acknowledgeUnbanRequest)
    }
  }

  object AcknowledgeUnbanRequest : Adapter<AcknowledgeUnbanRequestMutation.AcknowledgeUnbanRequest> {
    val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AcknowledgeUnbanRequestMutation.AcknowledgeUnbanRequest {
      var _error: AcknowledgeUnbanRequestMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The error object is optional: a JSON null, or a reply without the error key, leaves
          // error null.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AcknowledgeUnbanRequestMutation.AcknowledgeUnbanRequest(
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AcknowledgeUnbanRequestMutation.AcknowledgeUnbanRequest,
    ) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<AcknowledgeUnbanRequestMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AcknowledgeUnbanRequestMutation.Error {
      var _code: UnbanRequestErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The enum adapter is used without nullable(), so code is treated as required once an
          // error object is present.
          0 -> _code = UnbanRequestErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AcknowledgeUnbanRequestMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AcknowledgeUnbanRequestMutation.Error,
    ) {
      writer.name("code")
      UnbanRequestErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
