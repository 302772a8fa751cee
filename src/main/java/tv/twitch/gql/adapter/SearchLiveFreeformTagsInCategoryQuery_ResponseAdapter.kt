/*
 * Reads and writes the SearchLiveFreeformTagsInCategoryQuery response, a chain of nested objects
 * from game down to the ids of stream nodes. Data reads game, and Game reads streams. Streams
 * reads __typename and then hands the same object to OnStreamConnection, which reads the edges
 * list. Each edge holds a node with an id. Each fromJson collects only the keys in its
 * RESPONSE_NAMES and builds its model when the object ends. Each toJson writes the same names in
 * the same nesting.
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
import tv.twitch.gql.SearchLiveFreeformTagsInCategoryQuery

object SearchLiveFreeformTagsInCategoryQuery_ResponseAdapter {
  object Data : Adapter<SearchLiveFreeformTagsInCategoryQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("game")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchLiveFreeformTagsInCategoryQuery.Data {
      var _game: SearchLiveFreeformTagsInCategoryQuery.Game? = null

      while (true) {
        // The loop stops at the first result from selectName that is not an index into
        // RESPONSE_NAMES.
        when (reader.selectName(RESPONSE_NAMES)) {
          // game is nullable, so both an absent key and a JSON null leave _game as null without an
          // error.
          0 -> _game = Game.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchLiveFreeformTagsInCategoryQuery.Data(
        game = _game
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchLiveFreeformTagsInCategoryQuery.Data) {
      writer.name("game")
      Game.obj().nullable().toJson(writer, customScalarAdapters, value.game)
    }
  }

  object Game : Adapter<SearchLiveFreeformTagsInCategoryQuery.Game> {
    private val RESPONSE_NAMES: List<String> = listOf("streams")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchLiveFreeformTagsInCategoryQuery.Game {
      var _streams: SearchLiveFreeformTagsInCategoryQuery.Streams? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the streams object so that Streams.fromJson can rewind it and read
          // it a second time for the connection fields.
          0 -> _streams = Streams.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchLiveFreeformTagsInCategoryQuery.Game(
        streams = _streams
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchLiveFreeformTagsInCategoryQuery.Game) {
      writer.name("streams")
      Streams.obj(true).nullable().toJson(writer, customScalarAdapters, value.streams)
    }
  }

  object Streams : Adapter<SearchLiveFreeformTagsInCategoryQuery.Streams> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchLiveFreeformTagsInCategoryQuery.Streams {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinding to the start of the object lets OnStreamConnection find edges, which this loop's
      // RESPONSE_NAMES does not include. The rewind depends on the buffered wrapper that Game sets
      // up.
      reader.rewind()
      val _onStreamConnection = OnStreamConnection.fromJson(reader, customScalarAdapters)

      // The connection fields are parsed before this point, so a missing __typename fails only
      // here, with a NullPointerException.
      return SearchLiveFreeformTagsInCategoryQuery.Streams(
        __typename = ___typename!!,
        onStreamConnection = _onStreamConnection
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchLiveFreeformTagsInCategoryQuery.Streams) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The connection fields are written into the same JSON object right after __typename, with
      // no name of their own.
      OnStreamConnection.toJson(writer, customScalarAdapters, value.onStreamConnection)
    }
  }

  object OnStreamConnection : Adapter<SearchLiveFreeformTagsInCategoryQuery.OnStreamConnection> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchLiveFreeformTagsInCategoryQuery.OnStreamConnection {
      var _edges: List<SearchLiveFreeformTagsInCategoryQuery.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // edges may be absent or null. List elements have no nullable wrapper, so each element
          // that is present must be an object.
          0 -> _edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchLiveFreeformTagsInCategoryQuery.OnStreamConnection(
        edges = _edges
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchLiveFreeformTagsInCategoryQuery.OnStreamConnection) {
      writer.name("edges")
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<SearchLiveFreeformTagsInCategoryQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchLiveFreeformTagsInCategoryQuery.Edge {
      var _node: SearchLiveFreeformTagsInCategoryQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // An absent or JSON-null node is kept as null in the Edge.
          0 -> _node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchLiveFreeformTagsInCategoryQuery.Edge(
        node = _node
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchLiveFreeformTagsInCategoryQuery.Edge) {
      writer.name("node")
      Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<SearchLiveFreeformTagsInCategoryQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchLiveFreeformTagsInCategoryQuery.Node {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is required, so a node object without an id key throws a NullPointerException here.
      return SearchLiveFreeformTagsInCategoryQuery.Node(
        id = _id!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchLiveFreeformTagsInCategoryQuery.Node) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
