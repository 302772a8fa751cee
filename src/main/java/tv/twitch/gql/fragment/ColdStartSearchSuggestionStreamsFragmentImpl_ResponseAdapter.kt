/*
 * Converts cold-start search suggestion data between JSON and
 * ColdStartSearchSuggestionStreamsFragment, walking the chain streams, edges, node, broadcaster.
 * The top adapter and Broadcaster each read their own fields, then rewind and hand the same JSON
 * object to another fragment adapter: GameModelFragment and ChannelModelWithoutStreamModelFragment
 * respectively. Both therefore need a reader that supports rewinding. Every link in the chain is
 * nullable, so a missing or null level simply leaves a null in the model; __typename is the only
 * forced value at either level.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ColdStartSearchSuggestionStreamsFragmentImpl_ResponseAdapter {
  /**
   * This adapter rewinds, but nothing in this file wraps it in obj(true), so the caller must
   * supply a reader on which rewind works.
   */
  object ColdStartSearchSuggestionStreamsFragment : Adapter<tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment> {
    /**
     * Indices 0 and 1 here map to __typename and streams in the when branches below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "streams")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment {
      var ___typename: String? = null
      var _streams: tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment.Streams? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _streams = Streams.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Returns to the start of this object so the game fragment adapter reads its fields from the
      // same JSON, including keys this loop skipped. The game fields and streams therefore share
      // one JSON object.
      reader.rewind()
      val _gameModelFragment = GameModelFragmentImpl_ResponseAdapter.GameModelFragment.fromJson(reader, customScalarAdapters)

      // __typename is the only required value; streams stays null when absent or null.
      return tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment(
        __typename = ___typename!!,
        streams = _streams,
        gameModelFragment = _gameModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("streams")
      Streams.obj().nullable().toJson(writer, customScalarAdapters, value.streams)
      // The game fragment's fields are appended to the same object after __typename and streams,
      // matching how fromJson read them from one object.
      GameModelFragmentImpl_ResponseAdapter.GameModelFragment.toJson(writer, customScalarAdapters, value.gameModelFragment)
    }
  }

  object Streams : Adapter<tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment.Streams> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment.Streams {
      var _edges: List<tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() sits inside nullable(): the edges array itself may be null, but its elements go
          // through Edge.obj() and are not nullable.
          0 -> _edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment.Streams(
        edges = _edges
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment.Streams,
    ) {
      writer.name("edges")
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment.Edge {
      var _node: tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Node is read unbuffered because Node.fromJson does not rewind; the buffering happens
          // one level down, for the broadcaster.
          0 -> _node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment.Edge(
        node = _node
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment.Edge,
    ) {
      writer.name("node")
      Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("broadcaster")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment.Node {
      var _broadcaster: tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment.Broadcaster? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the broadcaster so that Broadcaster.fromJson can rewind over it.
          0 -> _broadcaster = Broadcaster.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment.Node(
        broadcaster = _broadcaster
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment.Node,
    ) {
      writer.name("broadcaster")
      Broadcaster.obj(true).nullable().toJson(writer, customScalarAdapters, value.broadcaster)
    }
  }

  object Broadcaster : Adapter<tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment.Broadcaster> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment.Broadcaster {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This is the second pass over the buffered broadcaster, made by the channel fragment
      // adapter. It relies on the obj(true) wrapping at the call in Node.
      reader.rewind()
      val _channelModelWithoutStreamModelFragment = ChannelModelWithoutStreamModelFragmentImpl_ResponseAdapter.ChannelModelWithoutStreamModelFragment.fromJson(reader, customScalarAdapters)

      // The __typename is forced with !!, while the channel fragment is always present because it
      // is parsed without any condition.
      return tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment.Broadcaster(
        __typename = ___typename!!,
        channelModelWithoutStreamModelFragment = _channelModelWithoutStreamModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment.Broadcaster,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Flattens the channel fragment's fields into the broadcaster object right after __typename.
      ChannelModelWithoutStreamModelFragmentImpl_ResponseAdapter.ChannelModelWithoutStreamModelFragment.toJson(writer, customScalarAdapters, value.channelModelWithoutStreamModelFragment)
    }
  }
}
