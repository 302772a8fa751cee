/*
 * Converts the ClipsByUserQuery response between JSON and its model along the path Data, "user",
 * "clips", a list of "edges", and then each edge's "cursor" and "node". Every fromJson gathers
 * known keys into locals before building the model, so absent nullable fields end up null. Node is
 * read twice: once for "__typename", then again after rewind() for the ClipModelFragment fields.
 * This only works because Edge wraps Node in the buffered obj(true). toJson writes each field in a
 * fixed order and writes nulls explicitly.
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
import tv.twitch.gql.ClipsByUserQuery
import tv.twitch.gql.fragment.ClipModelFragment
import tv.twitch.gql.fragment.ClipModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.Cursor

object ClipsByUserQuery_ResponseAdapter {
  object Data : Adapter<ClipsByUserQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipsByUserQuery.Data {
      var _user: ClipsByUserQuery.User? = null

      while (true) {
        // Keys may arrive in any order. selectName maps each listed key to its index, and any
        // other result stops the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing "user" key and a JSON null both leave _user null.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ClipsByUserQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClipsByUserQuery.Data,
    ) {
      writer.name("user")
      // A null user is written as JSON null, so the "user" key is always present.
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<ClipsByUserQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("clips")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipsByUserQuery.User {
      var _clips: ClipsByUserQuery.Clips? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _clips = Clips.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ClipsByUserQuery.User(
        clips = _clips
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClipsByUserQuery.User,
    ) {
      writer.name("clips")
      Clips.obj().nullable().toJson(writer, customScalarAdapters, value.clips)
    }
  }

  object Clips : Adapter<ClipsByUserQuery.Clips> {
    val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipsByUserQuery.Clips {
      var _edges: List<ClipsByUserQuery.Edge?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list itself is nullable and so is each entry, so a null "edges" or a null entry
          // inside it is kept as null.
          0 -> _edges = Edge.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ClipsByUserQuery.Clips(
        edges = _edges
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClipsByUserQuery.Clips,
    ) {
      writer.name("edges")
      Edge.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<ClipsByUserQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf("cursor", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipsByUserQuery.Edge {
      var _cursor: String? = null
      var _node: ClipsByUserQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The cursor uses the adapter registered for the Cursor scalar and is read as a String.
          // nullable() lets a JSON null through as null.
          0 -> _cursor = customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().fromJson(reader, customScalarAdapters)
          // Node needs the buffered obj(true) because its fromJson calls rewind() to read the same
          // object a second time.
          1 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ClipsByUserQuery.Edge(
        cursor = _cursor,
        node = _node
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClipsByUserQuery.Edge,
    ) {
      writer.name("cursor")
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().toJson(writer, customScalarAdapters, value.cursor)

      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<ClipsByUserQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipsByUserQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Going back to the start of the node object lets the fragment adapter read all of its keys,
      // not only those after "__typename".
      reader.rewind()
      val _clipModelFragment = ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.fromJson(reader, customScalarAdapters)

      // A missing "__typename" makes the !! throw NullPointerException.
      return ClipsByUserQuery.Node(
        __typename = ___typename!!,
        clipModelFragment = _clipModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClipsByUserQuery.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment adds its fields to the same object after "__typename" instead of nesting
      // them.
      ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.toJson(writer, customScalarAdapters, value.clipModelFragment)
    }
  }
}
