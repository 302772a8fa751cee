/*
 * Converts the CollectionsQuery response between JSON and its model along the path Data, "user",
 * "collections", and then "edges" and "pageInfo". pageInfo, each edge's cursor and hasNextPage are
 * required: they are read without nullable() and unwrapped with !!. A missing key for any of them
 * therefore throws NullPointerException. Node reads "__typename", rewinds, and hands the same
 * object to the CollectionModelFragment adapter, which is why Edge wraps Node with the buffered
 * obj(true). toJson mirrors fromJson in a fixed field order.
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
import tv.twitch.gql.CollectionsQuery
import tv.twitch.gql.fragment.CollectionModelFragment
import tv.twitch.gql.fragment.CollectionModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.Cursor

object CollectionsQuery_ResponseAdapter {
  object Data : Adapter<CollectionsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsQuery.Data {
      var _user: CollectionsQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing "user" key and a JSON null both leave _user null.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CollectionsQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CollectionsQuery.Data,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<CollectionsQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("collections")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsQuery.User {
      var _collections: CollectionsQuery.Collections? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _collections = Collections.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CollectionsQuery.User(
        collections = _collections
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CollectionsQuery.User,
    ) {
      writer.name("collections")
      Collections.obj().nullable().toJson(writer, customScalarAdapters, value.collections)
    }
  }

  object Collections : Adapter<CollectionsQuery.Collections> {
    val RESPONSE_NAMES: List<String> = listOf("edges", "pageInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsQuery.Collections {
      var _edges: List<CollectionsQuery.Edge?>? = null
      var _pageInfo: CollectionsQuery.PageInfo? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The edges list is nullable and so is each entry, so [edge, null] reads as two items
          // with the second one null.
          0 -> _edges = Edge.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // pageInfo is not wrapped in nullable(), matching its non-null model field.
          1 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing "pageInfo" key leaves _pageInfo null, and the !! throws NullPointerException
      // even if "edges" was read correctly.
      return CollectionsQuery.Collections(
        edges = _edges,
        pageInfo = _pageInfo!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CollectionsQuery.Collections,
    ) {
      writer.name("edges")
      Edge.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)

      writer.name("pageInfo")
      // pageInfo is written without nullable(), so the model must always carry one.
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
    }
  }

  object Edge : Adapter<CollectionsQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf("cursor", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsQuery.Edge {
      var _cursor: String? = null
      var _node: CollectionsQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike the cursors in the clips queries, this cursor is read without nullable(),
          // because the model's cursor is a non-null String.
          0 -> _cursor = customScalarAdapters.responseAdapterFor<String>(Cursor.type).fromJson(reader, customScalarAdapters)
          // Node is buffered because its fromJson calls rewind() to read the same object again.
          1 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing "cursor" key makes the !! throw NullPointerException, while node may stay null.
      return CollectionsQuery.Edge(
        cursor = _cursor!!,
        node = _node
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CollectionsQuery.Edge,
    ) {
      writer.name("cursor")
      // The cursor is written through the Cursor scalar adapter without nullable(), matching the
      // non-null field.
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).toJson(writer, customScalarAdapters, value.cursor)

      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<CollectionsQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind() goes back to the start of the node object so the fragment adapter sees all of its
      // keys.
      reader.rewind()
      val _collectionModelFragment = CollectionModelFragmentImpl_ResponseAdapter.CollectionModelFragment.fromJson(reader, customScalarAdapters)

      // A missing "__typename" makes the !! throw NullPointerException.
      return CollectionsQuery.Node(
        __typename = ___typename!!,
        collectionModelFragment = _collectionModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CollectionsQuery.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written flat into the node's object after "__typename".
      CollectionModelFragmentImpl_ResponseAdapter.CollectionModelFragment.toJson(writer, customScalarAdapters, value.collectionModelFragment)
    }
  }

  object PageInfo : Adapter<CollectionsQuery.PageInfo> {
    val RESPONSE_NAMES: List<String> = listOf("hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsQuery.PageInfo {
      var _hasNextPage: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // hasNextPage is required. For example, {"hasNextPage": false} reads as
          // PageInfo(hasNextPage = false), while an object without that key throws at the !!
          // below.
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CollectionsQuery.PageInfo(
        hasNextPage = _hasNextPage!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CollectionsQuery.PageInfo,
    ) {
      writer.name("hasNextPage")
      // Always written as a JSON boolean, because the field is non-null.
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }
}
