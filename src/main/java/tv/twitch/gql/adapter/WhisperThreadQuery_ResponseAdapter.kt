/*
 * Converts a WhisperThreadQuery response between JSON and Kotlin: Data holds an optional thread,
 * which keeps its __typename and a WhisperThreadFragment read from the same JSON object. Data
 * buffers the thread object with obj(true) so the WhisperThread adapter can read __typename,
 * rewind, and hand the whole object to the fragment adapter.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.WhisperThreadQuery
import tv.twitch.gql.fragment.WhisperThreadFragment
import tv.twitch.gql.fragment.WhisperThreadFragmentImpl_ResponseAdapter

object WhisperThreadQuery_ResponseAdapter {
  object Data : Adapter<WhisperThreadQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("whisperThread")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WhisperThreadQuery.Data {
      var _whisperThread: WhisperThreadQuery.WhisperThread? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() turns a JSON null thread into a null whisperThread instead of failing.
          0 -> _whisperThread = WhisperThread.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return WhisperThreadQuery.Data(
        whisperThread = _whisperThread
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WhisperThreadQuery.Data) {
      writer.name("whisperThread")
      WhisperThread.obj(true).nullable().toJson(writer, customScalarAdapters, value.whisperThread)
    }
  }

  object WhisperThread : Adapter<WhisperThreadQuery.WhisperThread> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WhisperThreadQuery.WhisperThread {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Without this rewind, the fragment adapter would start after the fields the loop consumed.
      // Rewinding to the start of the buffered object lets it read them all.
      reader.rewind()
      val _whisperThreadFragment = WhisperThreadFragmentImpl_ResponseAdapter.WhisperThreadFragment.fromJson(reader, customScalarAdapters)

      return WhisperThreadQuery.WhisperThread(
        __typename = ___typename!!,
        whisperThreadFragment = _whisperThreadFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WhisperThreadQuery.WhisperThread) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields follow __typename inside the same JSON object rather than under a
      // key of their own.
      WhisperThreadFragmentImpl_ResponseAdapter.WhisperThreadFragment.toJson(writer, customScalarAdapters, value.whisperThreadFragment)
    }
  }
}
