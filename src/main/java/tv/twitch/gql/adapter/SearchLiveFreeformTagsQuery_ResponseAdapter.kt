/*
 * Reads and writes the SearchLiveFreeformTagsQuery response, a top-level streams connection whose
 * edges hold nodes with ids. Data reads streams through a buffered wrapper. Streams then reads
 * __typename, rewinds, and lets OnStreamConnection read edges from the same object. Edge and Node
 * read node and id in turn. Each toJson mirrors its fromJson, writing every field by name in the
 * same nesting.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SearchLiveFreeformTagsQuery

object SearchLiveFreeformTagsQuery_ResponseAdapter {
  object Data : Adapter<SearchLiveFreeformTagsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("streams")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchLiveFreeformTagsQuery.Data {
      var _streams: SearchLiveFreeformTagsQuery.Streams? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the streams object, which Streams needs in order to rewind. An
          // absent or null streams stays null.
          0 -> _streams = Streams.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchLiveFreeformTagsQuery.Data(
        streams = _streams
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchLiveFreeformTagsQuery.Data) {
      writer.name("streams")
      Streams.obj(true).nullable().toJson(writer, customScalarAdapters, value.streams)
    }
  }

  object Streams : Adapter<SearchLiveFreeformTagsQuery.Streams> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchLiveFreeformTagsQuery.Streams {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The rewind returns to the start of the buffered streams object so that OnStreamConnection
      // can read edges, a key this loop does not match.
      reader.rewind()
      val _onStreamConnection = OnStreamConnection.fromJson(reader, customScalarAdapters)

      // The fragment is already parsed when this check runs, so a missing __typename surfaces here
      // as a NullPointerException.
      return SearchLiveFreeformTagsQuery.Streams(
        __typename = ___typename!!,
        onStreamConnection = _onStreamConnection
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchLiveFreeformTagsQuery.Streams) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Connection fields follow __typename inside the same object rather than under a separate
      // name.
      OnStreamConnection.toJson(writer, customScalarAdapters, value.onStreamConnection)
    }
  }

  object OnStreamConnection : Adapter<SearchLiveFreeformTagsQuery.OnStreamConnection> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchLiveFreeformTagsQuery.OnStreamConnection {
      var _edges: List<SearchLiveFreeformTagsQuery.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // edges may be absent or null, but each element that is present must be an object,
          // because the elements have no nullable wrapper.
          0 -> _edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchLiveFreeformTagsQuery.OnStreamConnection(
        edges = _edges
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchLiveFreeformTagsQuery.OnStreamConnection) {
      writer.name("edges")
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<SearchLiveFreeformTagsQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchLiveFreeformTagsQuery.Edge {
      var _node: SearchLiveFreeformTagsQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // node may be absent or null and is then kept as null.
          0 -> _node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchLiveFreeformTagsQuery.Edge(
        node = _node
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchLiveFreeformTagsQuery.Edge) {
      writer.name("node")
      Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<SearchLiveFreeformTagsQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchLiveFreeformTagsQuery.Node {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A node without id fails here with a NullPointerException.
      return SearchLiveFreeformTagsQuery.Node(
        id = _id!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchLiveFreeformTagsQuery.Node) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
