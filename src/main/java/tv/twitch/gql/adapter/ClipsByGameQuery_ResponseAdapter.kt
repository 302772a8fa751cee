/*
 * Converts the ClipsByGameQuery response between JSON and its model, with one adapter per level:
 * Data holds "game", Game holds "clips", Clips holds a list of "edges", and each Edge holds a
 * "cursor" and a "node". Each fromJson reads the keys it knows into locals and then builds the
 * model, so any key that is missing leaves its nullable field null. Node reads its object twice:
 * first for "__typename", then again after rewind() for the ClipModelFragment fields. That is why
 * Edge wraps Node with the buffered obj(true). toJson writes every field in a fixed order, nulls
 * included.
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
import tv.twitch.gql.ClipsByGameQuery
import tv.twitch.gql.fragment.ClipModelFragment
import tv.twitch.gql.fragment.ClipModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.Cursor

object ClipsByGameQuery_ResponseAdapter {
  object Data : Adapter<ClipsByGameQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("game")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipsByGameQuery.Data {
      var _game: ClipsByGameQuery.Game? = null

      while (true) {
        // selectName gives the index of a matched name in RESPONSE_NAMES; any other result ends
        // the loop, so only listed keys reach the branches.
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing "game" key and a JSON null both leave _game null, because nullable() turns
          // null into null instead of passing it to Game.
          0 -> _game = Game.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ClipsByGameQuery.Data(
        game = _game
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClipsByGameQuery.Data,
    ) {
      writer.name("game")
      // A null game is written as JSON null, so the "game" key always appears in the output.
      Game.obj().nullable().toJson(writer, customScalarAdapters, value.game)
    }
  }

  object Game : Adapter<ClipsByGameQuery.Game> {
    val RESPONSE_NAMES: List<String> = listOf("clips")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipsByGameQuery.Game {
      var _clips: ClipsByGameQuery.Clips? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _clips = Clips.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ClipsByGameQuery.Game(
        clips = _clips
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClipsByGameQuery.Game,
    ) {
      writer.name("clips")
      Clips.obj().nullable().toJson(writer, customScalarAdapters, value.clips)
    }
  }

  object Clips : Adapter<ClipsByGameQuery.Clips> {
    val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipsByGameQuery.Clips {
      var _edges: List<ClipsByGameQuery.Edge?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both the list and its entries may be null. The outer nullable() covers a null "edges",
          // and the inner one covers null entries. For example, [edge, null] reads as a two-item
          // list whose second item is null.
          0 -> _edges = Edge.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ClipsByGameQuery.Clips(
        edges = _edges
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClipsByGameQuery.Clips,
    ) {
      writer.name("edges")
      Edge.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<ClipsByGameQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf("cursor", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipsByGameQuery.Edge {
      var _cursor: String? = null
      var _node: ClipsByGameQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The cursor is read through the adapter that customScalarAdapters holds for the Cursor
          // scalar type, typed as String. A null cursor is allowed.
          0 -> _cursor = customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().fromJson(reader, customScalarAdapters)
          // obj(true) buffers the node object, and Node.fromJson relies on that buffering for its
          // rewind() call.
          1 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ClipsByGameQuery.Edge(
        cursor = _cursor,
        node = _node
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClipsByGameQuery.Edge,
    ) {
      writer.name("cursor")
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().toJson(writer, customScalarAdapters, value.cursor)

      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<ClipsByGameQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipsByGameQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind() goes back to the start of this node object, so the fragment adapter sees every
      // key, including those the loop above passed over.
      reader.rewind()
      val _clipModelFragment = ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.fromJson(reader, customScalarAdapters)

      // If the response has no "__typename", ___typename stays null and the !! throws
      // NullPointerException.
      return ClipsByGameQuery.Node(
        __typename = ___typename!!,
        clipModelFragment = _clipModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClipsByGameQuery.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written into the same JSON object right after "__typename", not
      // as a nested object.
      ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.toJson(writer, customScalarAdapters, value.clipModelFragment)
    }
  }
}
