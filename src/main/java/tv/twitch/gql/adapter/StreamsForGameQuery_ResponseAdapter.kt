/*
 * Reads and writes the JSON response of StreamsForGameQuery, with one adapter object per level.
 * Data holds a nullable game, Game holds nullable streams, Streams holds __typename plus an
 * OnStreamConnection, and OnStreamConnection holds __typename plus the fields read by the stream
 * connection fragment adapter. Parsing starts at Data and moves inward, each level handing its
 * nested field to the adapter below it. Streams and OnStreamConnection read __typename, then
 * rewind the reader to the start of the same object so the next adapter reads it again. For that
 * reason Game wraps Streams with obj(..., true), which buffers the object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.StreamsForGameQuery
import tv.twitch.gql.fragment.StreamConnectionFragmentImpl_ResponseAdapter

object StreamsForGameQuery_ResponseAdapter {

    object OnStreamConnection : Adapter<StreamsForGameQuery.OnStreamConnection> {
        /**
         * The only key this level selects itself; every other field of the object is left for the
         * fragment adapter after the rewind.
         */
        private val RESPONSE_NAMES: List<String> = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamsForGameQuery.OnStreamConnection {
          var __typename: String? = null
          // Loops while selectName maps the next key to index 0; any other result, including the
          // end of the object or a key not in RESPONSE_NAMES, ends the loop.
          rl@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break@rl
            }
          }
          // Goes back to the first key of this object, so the fragment adapter sees every field,
          // __typename included, from the start.
          reader.rewind()
          val streamConnectionFragment = StreamConnectionFragmentImpl_ResponseAdapter.StreamConnectionFragment.fromJson(reader, customScalarAdapters)
          // The !! throws NullPointerException when the object had no __typename key before the
          // loop stopped.
          return StreamsForGameQuery.OnStreamConnection(
            __typename = __typename!!,
            streamConnectionFragment = streamConnectionFragment
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamsForGameQuery.OnStreamConnection) {
                  writer.name("__typename")
                  Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                    // The fragment adapter writes its fields into the same open object with no key
                    // of its own, so the output is one flat object.
                    StreamConnectionFragmentImpl_ResponseAdapter.StreamConnectionFragment.toJson(writer, customScalarAdapters, value.streamConnectionFragment)
        }
    }

    object Streams : Adapter<StreamsForGameQuery.Streams> {
        private val RESPONSE_NAMES: List<String> = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamsForGameQuery.Streams {
          var __typename: String? = null
          rl@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break@rl
            }
          }
          reader.rewind()
          // OnStreamConnection reads the same rewound object; it in turn reads __typename and
          // rewinds once more for the fragment.
          val onStreamConnection = OnStreamConnection.fromJson(reader, customScalarAdapters)
          return StreamsForGameQuery.Streams(
            __typename = __typename!!,
            onStreamConnection = onStreamConnection
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamsForGameQuery.Streams) {
                  writer.name("__typename")
                  Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                    OnStreamConnection.toJson(writer, customScalarAdapters, value.onStreamConnection)
        }
    }

    object Game : Adapter<StreamsForGameQuery.Game> {
        private val RESPONSE_NAMES: List<String> = listOf("streams")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamsForGameQuery.Game {
          var streams: StreamsForGameQuery.Streams? = null
          rl@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              // Passing true buffers the streams object, which the rewind calls in Streams and
              // OnStreamConnection need; a JSON null yields null without calling Streams.
              0 -> streams = Adapters.nullable(Adapters.obj(Streams, true)).fromJson(reader, customScalarAdapters)
              else -> break@rl
            }
          }
          return StreamsForGameQuery.Game(
            streams = streams
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamsForGameQuery.Game) {
                  writer.name("streams")
                  Adapters.nullable(Adapters.obj(Streams, true)).toJson(writer, customScalarAdapters, value.streams)
        }
    }

    object Data : Adapter<StreamsForGameQuery.Data> {
        private val RESPONSE_NAMES: List<String> = listOf("game")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamsForGameQuery.Data {
          var game: StreamsForGameQuery.Game? = null
          rl@while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              // Game never rewinds, so its object is not buffered; a missing or null game key
              // leaves game null.
              0 -> game = Adapters.nullable(Adapters.obj(Game)).fromJson(reader, customScalarAdapters)
              else -> break@rl
            }
          }
          return StreamsForGameQuery.Data(
            game = game
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamsForGameQuery.Data) {
                  writer.name("game")
                  Adapters.nullable(Adapters.obj(Game)).toJson(writer, customScalarAdapters, value.game)
        }
    }
}
