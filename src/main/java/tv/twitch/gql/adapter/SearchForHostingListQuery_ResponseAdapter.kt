/*
 * Reads and writes a user search result. Data holds an optional SearchUsers, whose nullable edges
 * list holds nullable Edge items, each with a required Node. The Edge level buffers Node with
 * obj(true), so Node can read __typename, rewind, and pass the same object to the
 * AutohostChannelFragment adapter. Nulls are kept at the list and edge levels, while a missing
 * node or __typename throws NullPointerException during parsing.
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
import tv.twitch.gql.SearchForHostingListQuery
import tv.twitch.gql.fragment.AutohostChannelFragment
import tv.twitch.gql.fragment.AutohostChannelFragmentImpl_ResponseAdapter

object SearchForHostingListQuery_ResponseAdapter {
  object Data : Adapter<SearchForHostingListQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("searchUsers")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForHostingListQuery.Data {
      var _searchUsers: SearchForHostingListQuery.SearchUsers? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing or null searchUsers key leaves Data.searchUsers null rather than failing.
          0 -> _searchUsers = SearchUsers.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchForHostingListQuery.Data(
        searchUsers = _searchUsers
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchForHostingListQuery.Data) {
      writer.name("searchUsers")
      SearchUsers.obj().nullable().toJson(writer, customScalarAdapters, value.searchUsers)
    }
  }

  object SearchUsers : Adapter<SearchForHostingListQuery.SearchUsers> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForHostingListQuery.SearchUsers {
      var _edges: List<SearchForHostingListQuery.Edge?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Items are nullable, so a null edge inside the list stays in its slot instead of being
          // skipped.
          0 -> _edges = Edge.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchForHostingListQuery.SearchUsers(
        edges = _edges
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchForHostingListQuery.SearchUsers) {
      writer.name("edges")
      // The key is always emitted, so a null edges value is written as an explicit null.
      Edge.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<SearchForHostingListQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForHostingListQuery.Edge {
      var _node: SearchForHostingListQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the node so that Node.fromJson can rewind over it for the fragment
          // pass.
          0 -> _node = Node.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An edge without a node throws NullPointerException.
      return SearchForHostingListQuery.Edge(
        node = _node!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchForHostingListQuery.Edge) {
      writer.name("node")
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<SearchForHostingListQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForHostingListQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The __typename loop has already reached the end of the node, so the reader goes back to
      // its start before AutohostChannelFragment reads its fields.
      reader.rewind()
      val _autohostChannelFragment = AutohostChannelFragmentImpl_ResponseAdapter.AutohostChannelFragment.fromJson(reader, customScalarAdapters)

      // __typename is required, and its absence throws NullPointerException after the fragment has
      // already been read.
      return SearchForHostingListQuery.Node(
        __typename = ___typename!!,
        autohostChannelFragment = _autohostChannelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchForHostingListQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment adds its fields to the open node object with no key of its own, matching how
      // fromJson reads them from that object.
      AutohostChannelFragmentImpl_ResponseAdapter.AutohostChannelFragment.toJson(writer, customScalarAdapters, value.autohostChannelFragment)
    }
  }
}
