/*
 * Parses and writes the response of UpdateHeartbeatMutation. Data holds a nullable
 * updateRTJHeartbeat result, which carries a nullable interval in milliseconds and a nullable
 * error, and the error carries a nullable enum code. Each fromJson collects fields in a selectName
 * loop over its RESPONSE_NAMES and builds the model once selectName returns an index outside the
 * list. No field here uses !!, so a response lacking any of these keys still parses, with that
 * field left null. toJson writes every field in read order and emits JSON null for null values.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateHeartbeatMutation
import tv.twitch.gql.type.UpdateRTJHeartbeatErrorCode
import tv.twitch.gql.type.adapter.UpdateRTJHeartbeatErrorCode_ResponseAdapter

object UpdateHeartbeatMutation_ResponseAdapter {
  object Data : Adapter<UpdateHeartbeatMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("updateRTJHeartbeat")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateHeartbeatMutation.Data {
      var _updateRTJHeartbeat: UpdateHeartbeatMutation.UpdateRTJHeartbeat? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _updateRTJHeartbeat = UpdateRTJHeartbeat.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateHeartbeatMutation.Data(
        updateRTJHeartbeat = _updateRTJHeartbeat
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateHeartbeatMutation.Data) {
      writer.name("updateRTJHeartbeat")
      UpdateRTJHeartbeat.obj().nullable().toJson(writer, customScalarAdapters, value.updateRTJHeartbeat)
    }
  }

  object UpdateRTJHeartbeat : Adapter<UpdateHeartbeatMutation.UpdateRTJHeartbeat> {
    /**
     * Index 0 is the interval and index 1 is the error, and the when below relies on this order.
     */
    private val RESPONSE_NAMES: List<String> = listOf("heartbeatIntervalMilliseconds", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateHeartbeatMutation.UpdateRTJHeartbeat {
      var _heartbeatIntervalMilliseconds: Int? = null
      var _error: UpdateHeartbeatMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableIntAdapter turns a JSON null into a null interval, so callers must handle an
          // interval that is not set.
          0 -> _heartbeatIntervalMilliseconds = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Neither field is required, so an empty object {} yields an UpdateRTJHeartbeat with both
      // fields null.
      return UpdateHeartbeatMutation.UpdateRTJHeartbeat(
        heartbeatIntervalMilliseconds = _heartbeatIntervalMilliseconds,
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateHeartbeatMutation.UpdateRTJHeartbeat) {
      writer.name("heartbeatIntervalMilliseconds")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.heartbeatIntervalMilliseconds)
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<UpdateHeartbeatMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateHeartbeatMutation.Error {
      var _code: UpdateRTJHeartbeatErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() wraps the enum adapter, so "code": null gives a null code instead of
          // reaching the enum decoder.
          0 -> _code = UpdateRTJHeartbeatErrorCode_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateHeartbeatMutation.Error(
        code = _code
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateHeartbeatMutation.Error) {
      writer.name("code")
      // The same nullable() wrapper on write emits a JSON null when code is null.
      UpdateRTJHeartbeatErrorCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.code)
    }
  }
}
