/*
 * Maps the JSON response of RemoveViewerFromRequestToJoinQueueMutation to and from its models
 * through three nested adapters. Data holds removeViewerFromRTJQueue, which holds error, which
 * holds code. Each parent reaches its child through obj(), so the child writes only its fields
 * while the wrapper supplies the braces. All three levels are nullable, so an error object whose
 * code is null or absent still parses.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RemoveViewerFromRequestToJoinQueueMutation
import tv.twitch.gql.type.RemoveViewerFromRTJQueueErrorCode
import tv.twitch.gql.type.adapter.RemoveViewerFromRTJQueueErrorCode_ResponseAdapter

object RemoveViewerFromRequestToJoinQueueMutation_ResponseAdapter {
  object Data : Adapter<RemoveViewerFromRequestToJoinQueueMutation.Data> {
    /**
     * Index 0 of this list is what the 0 branch below matches, so the name and the branch must
     * change together.
     */
    private val RESPONSE_NAMES: List<String> = listOf("removeViewerFromRTJQueue")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveViewerFromRequestToJoinQueueMutation.Data {
      var _removeViewerFromRTJQueue: RemoveViewerFromRequestToJoinQueueMutation.RemoveViewerFromRTJQueue? = null

      // Names are read until selectName returns an index with no branch, so the order of fields in
      // the response does not matter.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _removeViewerFromRTJQueue = RemoveViewerFromRTJQueue.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A null or absent removeViewerFromRTJQueue is kept as null, and nothing is enforced at this
      // level.
      return RemoveViewerFromRequestToJoinQueueMutation.Data(
        removeViewerFromRTJQueue = _removeViewerFromRTJQueue
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveViewerFromRequestToJoinQueueMutation.Data) {
      writer.name("removeViewerFromRTJQueue")
      RemoveViewerFromRTJQueue.obj().nullable().toJson(writer, customScalarAdapters, value.removeViewerFromRTJQueue)
    }
  }

  object RemoveViewerFromRTJQueue : Adapter<RemoveViewerFromRequestToJoinQueueMutation.RemoveViewerFromRTJQueue> {
    private val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveViewerFromRequestToJoinQueueMutation.RemoveViewerFromRTJQueue {
      var _error: RemoveViewerFromRequestToJoinQueueMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null for error, or no error key at all, leaves _error null.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RemoveViewerFromRequestToJoinQueueMutation.RemoveViewerFromRTJQueue(
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveViewerFromRequestToJoinQueueMutation.RemoveViewerFromRTJQueue) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<RemoveViewerFromRequestToJoinQueueMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveViewerFromRequestToJoinQueueMutation.Error {
      var _code: RemoveViewerFromRTJQueueErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // code goes through nullable(), so a JSON null is accepted here instead of being passed
          // to the enum adapter.
          0 -> _code = RemoveViewerFromRTJQueueErrorCode_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // There is no !! on code, so an error object without a code still builds an Error whose code
      // is null.
      return RemoveViewerFromRequestToJoinQueueMutation.Error(
        code = _code
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveViewerFromRequestToJoinQueueMutation.Error) {
      writer.name("code")
      // The same nullable() wrapper is used as on the read, so a null code is emitted as JSON
      // null.
      RemoveViewerFromRTJQueueErrorCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.code)
    }
  }
}
