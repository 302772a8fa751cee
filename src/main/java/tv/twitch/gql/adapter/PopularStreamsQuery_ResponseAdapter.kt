/*
 * Converts the popular-streams query response between JSON and the PopularStreamsQuery model
 * types, with one nested adapter per level. Data holds the nullable streams object. Streams reads
 * its __typename and then the OnStreamConnection part, and that part hands the same object to the
 * shared stream connection fragment adapter. Streams and OnStreamConnection each read the object
 * twice, first for __typename and again after a rewind, so Data must wrap Streams in a buffered
 * object adapter for reading to work.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.PopularStreamsQuery
import tv.twitch.gql.fragment.StreamConnectionFragmentImpl_ResponseAdapter

public object PopularStreamsQuery_ResponseAdapter {
  public object Data : Adapter<PopularStreamsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "streams",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PopularStreamsQuery.Data {
      var streams: PopularStreamsQuery.Streams? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the whole streams object before Streams.fromJson sees it, which is
          // what lets the rewind calls below replay it; nullable() turns a JSON null into a null
          // streams.
          0 -> streams = Streams.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If the response has no streams key, streams stays null rather than failing.
      return PopularStreamsQuery.Data(
        streams = streams
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PopularStreamsQuery.Data,
    ) {
      writer.name("streams")
      Streams.obj(true).nullable().toJson(writer, customScalarAdapters, value.streams)
    }
  }

  public object Streams : Adapter<PopularStreamsQuery.Streams> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PopularStreamsQuery.Streams {
      var `__typename`: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> `__typename` = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The inline fragment reads the same object again from the start
      reader.rewind()
      // The OnStreamConnection part is read for every streams object, whatever __typename says.
      val onStreamConnection = OnStreamConnection.fromJson(reader, customScalarAdapters)
      // The !! throws a NullPointerException when the object carried no __typename.
      return PopularStreamsQuery.Streams(
        `__typename` = `__typename`!!,
        onStreamConnection = onStreamConnection
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PopularStreamsQuery.Streams,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.`__typename`)
      // No name is written here: the OnStreamConnection fields, including a second __typename, go
      // straight into the same JSON object.
      OnStreamConnection.toJson(writer, customScalarAdapters, value.onStreamConnection)
    }
  }

  public object OnStreamConnection : Adapter<PopularStreamsQuery.OnStreamConnection> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PopularStreamsQuery.OnStreamConnection {
      var `__typename`: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> `__typename` = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment reads the same object again from the start
      reader.rewind()
      // After the rewind the fragment adapter starts at the object's first field, so it sees every
      // field, not just those after __typename.
      val streamConnectionFragment =
          StreamConnectionFragmentImpl_ResponseAdapter.StreamConnectionFragment.fromJson(reader,
          customScalarAdapters)
      return PopularStreamsQuery.OnStreamConnection(
        `__typename` = `__typename`!!,
        streamConnectionFragment = streamConnectionFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PopularStreamsQuery.OnStreamConnection,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.`__typename`)
      StreamConnectionFragmentImpl_ResponseAdapter.StreamConnectionFragment.toJson(writer,
          customScalarAdapters, value.streamConnectionFragment)
    }
  }
}
