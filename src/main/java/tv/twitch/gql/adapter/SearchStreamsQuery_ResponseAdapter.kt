/*
 * Reads and writes the SearchStreamsQuery response: searchStreams holds a list of edges, and each
 * edge holds a required node. Node reads __typename, rewinds, and hands the same object to
 * StreamModelWithFreeformTagsFragment's adapter, so the stream fields come from that fragment.
 * Edge wraps Node with buffering so that this rewind is possible. Each toJson writes the same
 * names in the same nesting, with the fragment fields written inline after __typename.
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
import tv.twitch.gql.SearchStreamsQuery
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter

object SearchStreamsQuery_ResponseAdapter {
  object Data : Adapter<SearchStreamsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("searchStreams")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchStreamsQuery.Data {
      var _searchStreams: SearchStreamsQuery.SearchStreams? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // searchStreams may be absent or null, and is then kept as null.
          0 -> _searchStreams = SearchStreams.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchStreamsQuery.Data(
        searchStreams = _searchStreams
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchStreamsQuery.Data) {
      writer.name("searchStreams")
      SearchStreams.obj().nullable().toJson(writer, customScalarAdapters, value.searchStreams)
    }
  }

  object SearchStreams : Adapter<SearchStreamsQuery.SearchStreams> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchStreamsQuery.SearchStreams {
      var _edges: List<SearchStreamsQuery.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // edges may be absent or null. Elements have no nullable wrapper, so each element must
          // be an object.
          0 -> _edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchStreamsQuery.SearchStreams(
        edges = _edges
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchStreamsQuery.SearchStreams) {
      writer.name("edges")
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<SearchStreamsQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchStreamsQuery.Edge {
      var _node: SearchStreamsQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // node is not wrapped in nullable, so a JSON null is not accepted. obj(true) buffers the
          // object for Node's rewind.
          0 -> _node = Node.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing node key throws a NullPointerException here.
      return SearchStreamsQuery.Edge(
        node = _node!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchStreamsQuery.Edge) {
      writer.name("node")
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<SearchStreamsQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchStreamsQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The rewind lets the fragment adapter read the whole node object from its start, including
      // keys that this loop skips.
      reader.rewind()
      val _streamModelWithFreeformTagsFragment = StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment.fromJson(reader, customScalarAdapters)

      // The fragment is parsed first, so a missing __typename fails only at this point.
      return SearchStreamsQuery.Node(
        __typename = ___typename!!,
        streamModelWithFreeformTagsFragment = _streamModelWithFreeformTagsFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchStreamsQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Fragment fields go into the same node object after __typename, with no name of their own.
      StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment.toJson(writer, customScalarAdapters, value.streamModelWithFreeformTagsFragment)
    }
  }
}
