/*
 * Parses the addViewerToRTJQueue mutation response, which holds only an optional error with an
 * optional code, and writes it back as JSON. Data holds AddViewerToRTJQueue, which holds Error,
 * which holds an AddViewerToRTJQueueErrorCode converted by its own adapter. Every level, including
 * the code, is nullable, so no missing key makes parsing fail.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AddViewerToRequestToJoinQueueMutation
import tv.twitch.gql.type.AddViewerToRTJQueueErrorCode
import tv.twitch.gql.type.adapter.AddViewerToRTJQueueErrorCode_ResponseAdapter

object AddViewerToRequestToJoinQueueMutation_ResponseAdapter {
  object Data : Adapter<AddViewerToRequestToJoinQueueMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("addViewerToRTJQueue")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddViewerToRequestToJoinQueueMutation.Data {
      var _addViewerToRTJQueue: AddViewerToRequestToJoinQueueMutation.AddViewerToRTJQueue? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _addViewerToRTJQueue = AddViewerToRTJQueue.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AddViewerToRequestToJoinQueueMutation.Data(
        addViewerToRTJQueue = _addViewerToRTJQueue
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AddViewerToRequestToJoinQueueMutation.Data,
    ) {
      writer.name("addViewerToRTJQueue")
      AddViewerToRTJQueue.obj().nullable().toJson(writer, customScalarAdapters, value.addViewerToRTJQueue)
    }
  }

  object AddViewerToRTJQueue : Adapter<AddViewerToRequestToJoinQueueMutation.AddViewerToRTJQueue> {
    /**
     * error is the only key selected here. A response with no error key gives an
     * AddViewerToRTJQueue whose error is null.
     */
    val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddViewerToRequestToJoinQueueMutation.AddViewerToRTJQueue {
      var _error: AddViewerToRequestToJoinQueueMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AddViewerToRequestToJoinQueueMutation.AddViewerToRTJQueue(
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AddViewerToRequestToJoinQueueMutation.AddViewerToRTJQueue,
    ) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<AddViewerToRequestToJoinQueueMutation.Error> {
    /**
     * code is index 0 and the only key that can be selected.
     */
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddViewerToRequestToJoinQueueMutation.Error {
      var _code: AddViewerToRTJQueueErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Wrapped in nullable(), so a JSON null code gives an Error whose code is null.
          0 -> _code = AddViewerToRTJQueueErrorCode_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // There is no !! here, so an Error built from an object without a code key simply has a null
      // code.
      return AddViewerToRequestToJoinQueueMutation.Error(
        code = _code
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AddViewerToRequestToJoinQueueMutation.Error,
    ) {
      writer.name("code")
      // A null code is written as an explicit JSON null under the code key.
      AddViewerToRTJQueueErrorCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.code)
    }
  }
}
