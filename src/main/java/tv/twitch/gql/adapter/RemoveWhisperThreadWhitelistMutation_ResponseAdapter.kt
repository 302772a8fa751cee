/*
 * Converts the JSON response of RemoveWhisperThreadWhitelistMutation to and from models through a
 * three-level chain: Data reads updateWhisperThread, which reads thread, which reads id. Only
 * updateWhisperThread may be null. Once it is present, thread and its string id are both required,
 * and a missing one throws NullPointerException at the !! that builds the model.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RemoveWhisperThreadWhitelistMutation

object RemoveWhisperThreadWhitelistMutation_ResponseAdapter {
  object Data : Adapter<RemoveWhisperThreadWhitelistMutation.Data> {
    /**
     * The position in this list is the index selectName returns, which the 0 branch below matches.
     */
    private val RESPONSE_NAMES: List<String> = listOf("updateWhisperThread")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveWhisperThreadWhitelistMutation.Data {
      var _updateWhisperThread: RemoveWhisperThreadWhitelistMutation.UpdateWhisperThread? = null

      // The loop runs until selectName returns an index without a branch, so fields are accepted
      // in any order.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _updateWhisperThread = UpdateWhisperThread.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RemoveWhisperThreadWhitelistMutation.Data(
        updateWhisperThread = _updateWhisperThread
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveWhisperThreadWhitelistMutation.Data) {
      writer.name("updateWhisperThread")
      UpdateWhisperThread.obj().nullable().toJson(writer, customScalarAdapters, value.updateWhisperThread)
    }
  }

  object UpdateWhisperThread : Adapter<RemoveWhisperThreadWhitelistMutation.UpdateWhisperThread> {
    private val RESPONSE_NAMES: List<String> = listOf("thread")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveWhisperThreadWhitelistMutation.UpdateWhisperThread {
      var _thread: RemoveWhisperThreadWhitelistMutation.Thread? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // There is no nullable() wrapper, so thread is read as a required object through Thread
          // below.
          0 -> _thread = Thread.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the response had no thread entry, _thread is still null and !! throws here.
      return RemoveWhisperThreadWhitelistMutation.UpdateWhisperThread(
        thread = _thread!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveWhisperThreadWhitelistMutation.UpdateWhisperThread) {
      writer.name("thread")
      // thread is written without nullable(), mirroring the required read.
      Thread.obj().toJson(writer, customScalarAdapters, value.thread)
    }
  }

  object Thread : Adapter<RemoveWhisperThreadWhitelistMutation.Thread> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveWhisperThreadWhitelistMutation.Thread {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter reads a non-null string for the thread's id.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A thread without an id fails here with NullPointerException.
      return RemoveWhisperThreadWhitelistMutation.Thread(
        id = _id!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveWhisperThreadWhitelistMutation.Thread) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
