/*
 * Converts the ColdStartSearchSuggestionsQuery response between JSON and its model. Data holds
 * three independent fields. "games" is a list of edges whose nodes carry
 * ColdStartSearchSuggestionStreamsFragment, while "freeFireStreams" and "pubgMobileStreams" carry
 * that same fragment directly. Each adapter that holds the fragment reads "__typename", rewinds,
 * and lets the fragment adapter read the same object again, so its parent wraps it with the
 * buffered obj(true). Games and Edge hold no fragment and use plain obj(). toJson writes every
 * field in a fixed order, nulls included.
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
import tv.twitch.gql.ColdStartSearchSuggestionsQuery
import tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragment
import tv.twitch.gql.fragment.ColdStartSearchSuggestionStreamsFragmentImpl_ResponseAdapter

object ColdStartSearchSuggestionsQuery_ResponseAdapter {
  object Data : Adapter<ColdStartSearchSuggestionsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("games", "freeFireStreams", "pubgMobileStreams")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ColdStartSearchSuggestionsQuery.Data {
      var _games: ColdStartSearchSuggestionsQuery.Games? = null
      var _freeFireStreams: ColdStartSearchSuggestionsQuery.FreeFireStreams? = null
      var _pubgMobileStreams: ColdStartSearchSuggestionsQuery.PubgMobileStreams? = null

      while (true) {
        // selectName maps each listed key to its index whatever order the keys come in, so
        // "pubgMobileStreams" lands in branch 2 even if it comes first. Any other result ends the
        // loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          // Games never rewinds, so plain obj() without buffering is enough.
          0 -> _games = Games.obj().nullable().fromJson(reader, customScalarAdapters)
          // obj(true) buffers the object because FreeFireStreams.fromJson calls rewind() to read
          // it twice. The same holds for PubgMobileStreams on the next line.
          1 -> _freeFireStreams = FreeFireStreams.obj(true).nullable().fromJson(reader, customScalarAdapters)
          2 -> _pubgMobileStreams = PubgMobileStreams.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // None of the three fields is required: any key missing from the response leaves that field
      // null.
      return ColdStartSearchSuggestionsQuery.Data(
        games = _games,
        freeFireStreams = _freeFireStreams,
        pubgMobileStreams = _pubgMobileStreams
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ColdStartSearchSuggestionsQuery.Data,
    ) {
      writer.name("games")
      Games.obj().nullable().toJson(writer, customScalarAdapters, value.games)

      writer.name("freeFireStreams")
      FreeFireStreams.obj(true).nullable().toJson(writer, customScalarAdapters, value.freeFireStreams)

      writer.name("pubgMobileStreams")
      PubgMobileStreams.obj(true).nullable().toJson(writer, customScalarAdapters, value.pubgMobileStreams)
    }
  }

  object Games : Adapter<ColdStartSearchSuggestionsQuery.Games> {
    val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ColdStartSearchSuggestionsQuery.Games {
      var _edges: List<ColdStartSearchSuggestionsQuery.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list may be null, but its entries are not wrapped in nullable(), matching the
          // non-null Edge element type. A missing "edges" key leaves _edges null.
          0 -> _edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ColdStartSearchSuggestionsQuery.Games(
        edges = _edges
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ColdStartSearchSuggestionsQuery.Games,
    ) {
      writer.name("edges")
      // On write, the same shape applies: a null list becomes JSON null, and each Edge is written
      // as an object.
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<ColdStartSearchSuggestionsQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ColdStartSearchSuggestionsQuery.Edge {
      var _node: ColdStartSearchSuggestionsQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Node is buffered because its fromJson rewinds over the node object.
          0 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ColdStartSearchSuggestionsQuery.Edge(
        node = _node
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ColdStartSearchSuggestionsQuery.Edge,
    ) {
      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<ColdStartSearchSuggestionsQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ColdStartSearchSuggestionsQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind() returns to the start of the node object, so the fragment adapter reads all of its
      // keys, not only those after "__typename".
      reader.rewind()
      val _coldStartSearchSuggestionStreamsFragment = ColdStartSearchSuggestionStreamsFragmentImpl_ResponseAdapter.ColdStartSearchSuggestionStreamsFragment.fromJson(reader, customScalarAdapters)

      // If "__typename" is missing, ___typename stays null and the !! throws NullPointerException.
      return ColdStartSearchSuggestionsQuery.Node(
        __typename = ___typename!!,
        coldStartSearchSuggestionStreamsFragment = _coldStartSearchSuggestionStreamsFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ColdStartSearchSuggestionsQuery.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written flat into the node's object after "__typename".
      ColdStartSearchSuggestionStreamsFragmentImpl_ResponseAdapter.ColdStartSearchSuggestionStreamsFragment.toJson(writer, customScalarAdapters, value.coldStartSearchSuggestionStreamsFragment)
    }
  }

  /**
   * Uses the same read-twice pattern as Node, but for the top-level "freeFireStreams" object.
   * Data's obj(true) wrapper supplies the buffered reader that the rewind() below needs.
   */
  object FreeFireStreams : Adapter<ColdStartSearchSuggestionsQuery.FreeFireStreams> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ColdStartSearchSuggestionsQuery.FreeFireStreams {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Without the rewind, the fragment adapter would start after "__typename" instead of at the
      // start of the object.
      reader.rewind()
      val _coldStartSearchSuggestionStreamsFragment = ColdStartSearchSuggestionStreamsFragmentImpl_ResponseAdapter.ColdStartSearchSuggestionStreamsFragment.fromJson(reader, customScalarAdapters)

      // A missing "__typename" makes the !! throw NullPointerException here as well.
      return ColdStartSearchSuggestionsQuery.FreeFireStreams(
        __typename = ___typename!!,
        coldStartSearchSuggestionStreamsFragment = _coldStartSearchSuggestionStreamsFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ColdStartSearchSuggestionsQuery.FreeFireStreams,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ColdStartSearchSuggestionStreamsFragmentImpl_ResponseAdapter.ColdStartSearchSuggestionStreamsFragment.toJson(writer, customScalarAdapters, value.coldStartSearchSuggestionStreamsFragment)
    }
  }

  /**
   * Has the same shape and fragment as FreeFireStreams; only the key in Data and the model type
   * differ.
   */
  object PubgMobileStreams : Adapter<ColdStartSearchSuggestionsQuery.PubgMobileStreams> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ColdStartSearchSuggestionsQuery.PubgMobileStreams {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The rewind depends on Data wrapping this adapter in obj(true).
      reader.rewind()
      val _coldStartSearchSuggestionStreamsFragment = ColdStartSearchSuggestionStreamsFragmentImpl_ResponseAdapter.ColdStartSearchSuggestionStreamsFragment.fromJson(reader, customScalarAdapters)

      return ColdStartSearchSuggestionsQuery.PubgMobileStreams(
        __typename = ___typename!!,
        coldStartSearchSuggestionStreamsFragment = _coldStartSearchSuggestionStreamsFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ColdStartSearchSuggestionsQuery.PubgMobileStreams,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written into this object after "__typename", not nested.
      ColdStartSearchSuggestionStreamsFragmentImpl_ResponseAdapter.ColdStartSearchSuggestionStreamsFragment.toJson(writer, customScalarAdapters, value.coldStartSearchSuggestionStreamsFragment)
    }
  }
}
