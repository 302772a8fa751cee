/*
 * Converts the createUnbanRequest mutation result between JSON and Kotlin models, with one adapter
 * object per level of the response. Data reads the top field and hands its object to
 * CreateUnbanRequest, which passes unbanRequest to UnbanRequest and error to Error. Each fromJson
 * pulls keys through selectName against its RESPONSE_NAMES until none remain, then builds the
 * model. Each toJson writes the same keys in the same order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateUnbanRequestMutation
import tv.twitch.gql.type.CreateUnbanRequestErrorCode
import tv.twitch.gql.type.adapter.CreateUnbanRequestErrorCode_ResponseAdapter

object CreateUnbanRequestMutation_ResponseAdapter {
  object Data : Adapter<CreateUnbanRequestMutation.Data> {
    /**
     * Order matters: selectName returns the position of a matched key in this list, and the when
     * branches below are keyed on those positions.
     */
    val RESPONSE_NAMES: List<String> = listOf("createUnbanRequest")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateUnbanRequestMutation.Data {
      var _createUnbanRequest: CreateUnbanRequestMutation.CreateUnbanRequest? = null

      // Loops until selectName returns -1, which it does once the object has no more keys; keys
      // that are not in RESPONSE_NAMES are skipped, not parsed.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null and a missing key both leave createUnbanRequest null.
          0 -> _createUnbanRequest = CreateUnbanRequest.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreateUnbanRequestMutation.Data(
        createUnbanRequest = _createUnbanRequest
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateUnbanRequestMutation.Data,
    ) {
      writer.name("createUnbanRequest")
      CreateUnbanRequest.obj().nullable().toJson(writer, customScalarAdapters, value.createUnbanRequest)
    }
  }

  object CreateUnbanRequest : Adapter<CreateUnbanRequestMutation.CreateUnbanRequest> {
    val RESPONSE_NAMES: List<String> = listOf("unbanRequest", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateUnbanRequestMutation.CreateUnbanRequest {
      var _unbanRequest: CreateUnbanRequestMutation.UnbanRequest? = null
      var _error: CreateUnbanRequestMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both branches are nullable and independent, so a parsed result can carry an
          // unbanRequest, an error, both or neither.
          0 -> _unbanRequest = UnbanRequest.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreateUnbanRequestMutation.CreateUnbanRequest(
        unbanRequest = _unbanRequest,
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateUnbanRequestMutation.CreateUnbanRequest,
    ) {
      // Both keys are always written, even when their values are null, which then come out as JSON
      // null.
      writer.name("unbanRequest")
      UnbanRequest.obj().nullable().toJson(writer, customScalarAdapters, value.unbanRequest)

      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object UnbanRequest : Adapter<CreateUnbanRequestMutation.UnbanRequest> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateUnbanRequestMutation.UnbanRequest {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is required: if the key never appeared, _id is still null here and the !! throws a
      // NullPointerException, failing the whole parse.
      return CreateUnbanRequestMutation.UnbanRequest(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateUnbanRequestMutation.UnbanRequest,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  object Error : Adapter<CreateUnbanRequestMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateUnbanRequestMutation.Error {
      var _code: CreateUnbanRequestErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The code is decoded by the enum's own response adapter without nullable(), and the !!
          // below makes a missing code fail the parse.
          0 -> _code = CreateUnbanRequestErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreateUnbanRequestMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateUnbanRequestMutation.Error,
    ) {
      writer.name("code")
      CreateUnbanRequestErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
