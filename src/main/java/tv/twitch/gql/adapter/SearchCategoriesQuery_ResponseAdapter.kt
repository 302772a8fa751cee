/*
 * Reads and writes a paged category search. Data holds an optional SearchCategories connection,
 * which holds a nullable list of nullable Edge items and a required PageInfo. Each Edge carries a
 * cursor, parsed through the custom scalar adapter for Cursor, and a buffered Node. Node is read
 * twice: once for __typename and once for the CclCategoryFragment fields. PageInfo reports only
 * hasNextPage. Fields required here throw NullPointerException on parse when the response leaves
 * them out, while nullable ones default to null.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SearchCategoriesQuery
import tv.twitch.gql.fragment.CclCategoryFragment
import tv.twitch.gql.fragment.CclCategoryFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.Cursor

object SearchCategoriesQuery_ResponseAdapter {
  object Data : Adapter<SearchCategoriesQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("searchCategories")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchCategoriesQuery.Data {
      var _searchCategories: SearchCategoriesQuery.SearchCategories? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _searchCategories = SearchCategories.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchCategoriesQuery.Data(
        searchCategories = _searchCategories
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchCategoriesQuery.Data) {
      writer.name("searchCategories")
      SearchCategories.obj().nullable().toJson(writer, customScalarAdapters, value.searchCategories)
    }
  }

  object SearchCategories : Adapter<SearchCategoriesQuery.SearchCategories> {
    private val RESPONSE_NAMES: List<String> = listOf("edges", "pageInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchCategoriesQuery.SearchCategories {
      var _edges: List<SearchCategoriesQuery.Edge?>? = null
      var _pageInfo: SearchCategoriesQuery.PageInfo? = null

      // selectName maps "edges" to 0 and "pageInfo" to 1, so the two keys may arrive in either
      // order. Any other result ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both the list and its items may be null, so a response like [null, {...}] keeps the
          // null entry in place rather than dropping it.
          0 -> _edges = Edge.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          1 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing pageInfo key throws NullPointerException here, while missing edges just leaves
      // edges null.
      return SearchCategoriesQuery.SearchCategories(
        edges = _edges,
        pageInfo = _pageInfo!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchCategoriesQuery.SearchCategories) {
      writer.name("edges")
      Edge.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
    }
  }

  object Edge : Adapter<SearchCategoriesQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("cursor", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchCategoriesQuery.Edge {
      var _cursor: String? = null
      var _node: SearchCategoriesQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Cursor is a custom scalar, so its adapter comes from customScalarAdapters and is typed
          // here as String.
          0 -> _cursor = customScalarAdapters.responseAdapterFor<String>(Cursor.type).fromJson(reader, customScalarAdapters)
          // obj(true) buffers the node object so that Node.fromJson can rewind after reading
          // __typename.
          1 -> _node = Node.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both cursor and node are required, so an edge lacking either one throws
      // NullPointerException.
      return SearchCategoriesQuery.Edge(
        cursor = _cursor!!,
        node = _node!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchCategoriesQuery.Edge) {
      writer.name("cursor")
      // The cursor is written back through the same Cursor adapter used when reading, so both
      // directions agree on its form.
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).toJson(writer, customScalarAdapters, value.cursor)
      writer.name("node")
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<SearchCategoriesQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchCategoriesQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The __typename loop ran to the end of the node, so the reader goes back to the node's
      // start for the CclCategoryFragment pass over the same fields.
      reader.rewind()
      val _cclCategoryFragment = CclCategoryFragmentImpl_ResponseAdapter.CclCategoryFragment.fromJson(reader, customScalarAdapters)

      return SearchCategoriesQuery.Node(
        __typename = ___typename!!,
        cclCategoryFragment = _cclCategoryFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchCategoriesQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No name is written before the fragment, so its fields land in the node object beside
      // __typename.
      CclCategoryFragmentImpl_ResponseAdapter.CclCategoryFragment.toJson(writer, customScalarAdapters, value.cclCategoryFragment)
    }
  }

  object PageInfo : Adapter<SearchCategoriesQuery.PageInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchCategoriesQuery.PageInfo {
      var _hasNextPage: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // hasNextPage must be present; a missing value throws NullPointerException.
      return SearchCategoriesQuery.PageInfo(
        hasNextPage = _hasNextPage!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchCategoriesQuery.PageInfo) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }
}
