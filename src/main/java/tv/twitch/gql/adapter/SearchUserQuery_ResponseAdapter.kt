/*
 * Decodes and re-encodes a user search response as a chain of nested adapters. Data holds an
 * optional searchUsers object, SearchUsers holds an optional list of edges, each Edge holds a
 * required node, and each Node holds its __typename plus the ChannelModelFragment fields. Each
 * fromJson loops over selectName, storing the value whose index matches and stopping at the first
 * result outside the list. Each toJson writes only field pairs and relies on the obj() wrapper for
 * the surrounding braces.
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
import tv.twitch.gql.SearchUserQuery
import tv.twitch.gql.fragment.ChannelModelFragment
import tv.twitch.gql.fragment.ChannelModelFragmentImpl_ResponseAdapter

object SearchUserQuery_ResponseAdapter {
  object Data : Adapter<SearchUserQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("searchUsers")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchUserQuery.Data {
      var _searchUsers: SearchUserQuery.SearchUsers? = null

      // Keys may arrive in any order. selectName gives the index in RESPONSE_NAMES of the next
      // recognised key, here only 0 for searchUsers, and any other result ends the loop. A key
      // that never appears stays null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _searchUsers = SearchUsers.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchUserQuery.Data(
        searchUsers = _searchUsers
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchUserQuery.Data) {
      writer.name("searchUsers")
      SearchUsers.obj().nullable().toJson(writer, customScalarAdapters, value.searchUsers)
    }
  }

  object SearchUsers : Adapter<SearchUserQuery.SearchUsers> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchUserQuery.SearchUsers {
      var _edges: List<SearchUserQuery.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null yields a null list rather than an empty one, while [] yields an empty
          // list. Each element is decoded by Edge, wrapped as an object.
          0 -> _edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchUserQuery.SearchUsers(
        edges = _edges
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchUserQuery.SearchUsers) {
      writer.name("edges")
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<SearchUserQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchUserQuery.Edge {
      var _node: SearchUserQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Passing true buffers the node object, which Node.fromJson needs so that its rewind can
          // read the same fields a second time.
          0 -> _node = Node.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the response has no node key, this throws NullPointerException instead of building an
      // Edge.
      return SearchUserQuery.Edge(
        node = _node!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchUserQuery.Edge) {
      writer.name("node")
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<SearchUserQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchUserQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Once __typename is taken, rewind moves back to the start of this object, so the fragment
      // adapter reads all of its fields, __typename included.
      reader.rewind()
      val _channelModelFragment = ChannelModelFragmentImpl_ResponseAdapter.ChannelModelFragment.fromJson(reader, customScalarAdapters)

      return SearchUserQuery.Node(
        __typename = ___typename!!,
        channelModelFragment = _channelModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchUserQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment fields are written into the same object right after __typename, with no
      // nested key, which mirrors how they were read.
      ChannelModelFragmentImpl_ResponseAdapter.ChannelModelFragment.toJson(writer, customScalarAdapters, value.channelModelFragment)
    }
  }
}
