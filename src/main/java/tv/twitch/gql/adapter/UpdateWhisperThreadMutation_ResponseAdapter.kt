/*
 * Converts the JSON response of the whisper-thread update mutation to and from Kotlin models
 * through three nested adapter objects. Data reads updateWhisperThread and hands off to
 * UpdateWhisperThread, which reads thread through Thread, which reads the whitelistedUntil time
 * value. Unlike the other levels, thread is non-nullable: its adapter is not wrapped in
 * nullable(), and a missing thread aborts parsing.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateWhisperThreadMutation
import tv.twitch.gql.type.Time

object UpdateWhisperThreadMutation_ResponseAdapter {
  object Data : Adapter<UpdateWhisperThreadMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("updateWhisperThread")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateWhisperThreadMutation.Data {
      var _updateWhisperThread: UpdateWhisperThreadMutation.UpdateWhisperThread? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _updateWhisperThread =
              UpdateWhisperThread.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return UpdateWhisperThreadMutation.Data(
        updateWhisperThread = _updateWhisperThread
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateWhisperThreadMutation.Data
    ) {
      writer.name("updateWhisperThread")
      UpdateWhisperThread.obj().nullable().toJson(writer, customScalarAdapters,
          value.updateWhisperThread)
    }
  }

  object Thread : Adapter<UpdateWhisperThreadMutation.Thread> {
    private val RESPONSE_NAMES: List<String> = listOf("whitelistedUntil")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateWhisperThreadMutation.Thread {
      var _whitelistedUntil: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // whitelistedUntil is a Time custom scalar. Its adapter is looked up in
          // customScalarAdapters on each call and yields a String, and nullable() lets a JSON null
          // become a null field.
          0 -> _whitelistedUntil =
              customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return UpdateWhisperThreadMutation.Thread(
        whitelistedUntil = _whitelistedUntil
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateWhisperThreadMutation.Thread
    ) {
      writer.name("whitelistedUntil")
      // Writing goes through the same scalar lookup, so reading and writing both use whatever
      // adapter customScalarAdapters holds for Time.
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer,
          customScalarAdapters, value.whitelistedUntil)
    }
  }

  object UpdateWhisperThread : Adapter<UpdateWhisperThreadMutation.UpdateWhisperThread> {
    private val RESPONSE_NAMES: List<String> = listOf("thread")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateWhisperThreadMutation.UpdateWhisperThread {
      var _thread: UpdateWhisperThreadMutation.Thread? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // There is no nullable() here because the model's thread field is non-null, so the
          // nested object adapter is used directly.
          0 -> _thread = Thread.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! throws a NullPointerException when the response has no thread field, since _thread
      // then stays null.
      return UpdateWhisperThreadMutation.UpdateWhisperThread(
        thread = _thread!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateWhisperThreadMutation.UpdateWhisperThread
    ) {
      writer.name("thread")
      Thread.obj().toJson(writer, customScalarAdapters, value.thread)
    }
  }
}
