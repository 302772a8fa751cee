/*
 * Reads and writes a freeform tag search. Data holds an optional SearchFreeformTags object,
 * buffered with obj(true), so SearchFreeformTags can read __typename, rewind, and read the same
 * object again as OnSearchFreeformTagsConnection. That second pass yields a nullable list of
 * nullable Edge items, each with a required Node carrying only tagName. Unlike the fragment-based
 * adapters, the second pass here uses an adapter in this same object. Edge reads Node with plain
 * obj() because Node never rewinds.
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
import tv.twitch.gql.SearchFreeformTagsV2Query

object SearchFreeformTagsV2Query_ResponseAdapter {
  object Data : Adapter<SearchFreeformTagsV2Query.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("searchFreeformTags")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchFreeformTagsV2Query.Data {
      var _searchFreeformTags: SearchFreeformTagsV2Query.SearchFreeformTags? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffering is needed here and not deeper down, because SearchFreeformTags is the only
          // adapter in this chain that calls rewind.
          0 -> _searchFreeformTags = SearchFreeformTags.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchFreeformTagsV2Query.Data(
        searchFreeformTags = _searchFreeformTags
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchFreeformTagsV2Query.Data) {
      writer.name("searchFreeformTags")
      SearchFreeformTags.obj(true).nullable().toJson(writer, customScalarAdapters, value.searchFreeformTags)
    }
  }

  object SearchFreeformTags : Adapter<SearchFreeformTagsV2Query.SearchFreeformTags> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchFreeformTagsV2Query.SearchFreeformTags {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The __typename loop left the reader at the end of the object, so it goes back to the start
      // before the connection fields are read.
      reader.rewind()
      // OnSearchFreeformTagsConnection is always read and is never null here. With no "edges" key
      // it just holds a null list.
      val _onSearchFreeformTagsConnection = OnSearchFreeformTagsConnection.fromJson(reader, customScalarAdapters)

      // Throws NullPointerException when __typename is missing, after the connection fields have
      // already been read.
      return SearchFreeformTagsV2Query.SearchFreeformTags(
        __typename = ___typename!!,
        onSearchFreeformTagsConnection = _onSearchFreeformTagsConnection
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchFreeformTagsV2Query.SearchFreeformTags) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Connection fields are written into the same open object after __typename, so a round trip
      // produces the shape fromJson expects.
      OnSearchFreeformTagsConnection.toJson(writer, customScalarAdapters, value.onSearchFreeformTagsConnection)
    }
  }

  object OnSearchFreeformTagsConnection : Adapter<SearchFreeformTagsV2Query.OnSearchFreeformTagsConnection> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchFreeformTagsV2Query.OnSearchFreeformTagsConnection {
      var _edges: List<SearchFreeformTagsV2Query.Edge?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both the list and each edge may be null, and a null edge keeps its place in the list.
          0 -> _edges = Edge.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchFreeformTagsV2Query.OnSearchFreeformTagsConnection(
        edges = _edges
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchFreeformTagsV2Query.OnSearchFreeformTagsConnection) {
      writer.name("edges")
      Edge.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<SearchFreeformTagsV2Query.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchFreeformTagsV2Query.Edge {
      var _node: SearchFreeformTagsV2Query.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Plain obj() is enough, because Node reads its one field in a single pass.
          0 -> _node = Node.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing node throws NullPointerException, so every non-null edge carries a node.
      return SearchFreeformTagsV2Query.Edge(
        node = _node!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchFreeformTagsV2Query.Edge) {
      writer.name("node")
      Node.obj().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<SearchFreeformTagsV2Query.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("tagName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchFreeformTagsV2Query.Node {
      var _tagName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _tagName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // tagName is required, so a node without it throws NullPointerException.
      return SearchFreeformTagsV2Query.Node(
        tagName = _tagName!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchFreeformTagsV2Query.Node) {
      writer.name("tagName")
      StringAdapter.toJson(writer, customScalarAdapters, value.tagName)
    }
  }
}
