/*
 * Parses and re-serializes the top-games response by walking down one adapter per nesting level,
 * from the optional games object to its edges list and required pageInfo, then to each edge's
 * cursor, tracking ID and node. A node is decoded by reading its __typename, rewinding, and
 * reading the same JSON object again through OnGame, which repeats the trick to hand the object to
 * the shared game fragment adapter. Every fromJson gathers fields into nullable locals in whatever
 * order the keys arrive, and builds the model only once the object ends. toJson writes the same
 * keys back in a fixed order. Because Node and OnGame rewind, Edge requests a buffered node with
 * obj(true).
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.TopGamesQuery
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.fragment.GameModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.Cursor

object TopGamesQuery_ResponseAdapter {
  object Data : Adapter<TopGamesQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("games")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TopGamesQuery.Data {
      var _games: TopGamesQuery.Games? = null

      // selectName gives the index in RESPONSE_NAMES of the next matching key, so JSON key order
      // does not matter. A key that repeats overwrites the earlier value, and any result other
      // than a listed index ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // games is optional: a missing key and a JSON null both leave _games as null instead of
          // failing.
          0 -> _games = Games.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return TopGamesQuery.Data(
        games = _games
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TopGamesQuery.Data) {
      writer.name("games")
      Games.obj().nullable().toJson(writer, customScalarAdapters, value.games)
    }
  }

  object Games : Adapter<TopGamesQuery.Games> {
    private val RESPONSE_NAMES: List<String> = listOf("edges", "pageInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TopGamesQuery.Games {
      var _edges: List<TopGamesQuery.Edge>? = null
      var _pageInfo: TopGamesQuery.PageInfo? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() wraps the list, so the edges array itself may be null. The elements go
          // straight to Edge's object adapter with no nullable wrapper, so a null element is not
          // turned into a null entry.
          0 -> _edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          // pageInfo has no nullable() wrapper. If the key never appears, the !! below throws a
          // NullPointerException.
          1 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return TopGamesQuery.Games(
        edges = _edges,
        pageInfo = _pageInfo!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TopGamesQuery.Games) {
      writer.name("edges")
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
    }
  }

  object Edge : Adapter<TopGamesQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("cursor", "trackingID", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TopGamesQuery.Edge {
      var _cursor: String? = null
      var _trackingID: String? = null
      var _node: TopGamesQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Cursor is a custom scalar. Its adapter is looked up in customScalarAdapters on every
          // call and the value is kept as a String, so whatever adapter is registered for Cursor
          // decides how cursors are read and written.
          0 -> _cursor = customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().fromJson(reader, customScalarAdapters)
          1 -> _trackingID = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) asks for the node object to be buffered. The rewind calls in Node and OnGame
          // depend on this.
          2 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return TopGamesQuery.Edge(
        cursor = _cursor,
        trackingID = _trackingID,
        node = _node
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TopGamesQuery.Edge) {
      writer.name("cursor")
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().toJson(writer, customScalarAdapters, value.cursor)
      writer.name("trackingID")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.trackingID)
      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  /**
   * Reads the object twice from one buffered copy: first only for __typename, then from the start
   * again through OnGame.
   */
  object Node : Adapter<TopGamesQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TopGamesQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The loop above has already run to the end of the object. rewind() returns to the object's
      // start so OnGame sees every key.
      reader.rewind()
      val _onGame = OnGame.fromJson(reader, customScalarAdapters)

      // __typename is required; if the node had no such key, !! throws here.
      return TopGamesQuery.Node(
        __typename = ___typename!!,
        onGame = _onGame
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TopGamesQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // OnGame is called directly rather than through obj(), so its fields go into the JSON object
      // Node already has open, not into a nested object.
      OnGame.toJson(writer, customScalarAdapters, value.onGame)
    }
  }

  /**
   * Same pattern one level down: read __typename, rewind, then let the game fragment adapter read
   * the same object from its start.
   */
  object OnGame : Adapter<TopGamesQuery.OnGame> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TopGamesQuery.OnGame {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _gameModelFragment = GameModelFragmentImpl_ResponseAdapter.GameModelFragment.fromJson(reader, customScalarAdapters)

      return TopGamesQuery.OnGame(
        __typename = ___typename!!,
        gameModelFragment = _gameModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TopGamesQuery.OnGame) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment adapter writes into the current object as well, after __typename.
      GameModelFragmentImpl_ResponseAdapter.GameModelFragment.toJson(writer, customScalarAdapters, value.gameModelFragment)
    }
  }

  object PageInfo : Adapter<TopGamesQuery.PageInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TopGamesQuery.PageInfo {
      var _hasNextPage: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // hasNextPage is required. A missing key makes !! throw, and BooleanAdapter has no nullable
      // wrapper, so a JSON null is not mapped to null either.
      return TopGamesQuery.PageInfo(
        hasNextPage = _hasNextPage!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TopGamesQuery.PageInfo) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }
}
