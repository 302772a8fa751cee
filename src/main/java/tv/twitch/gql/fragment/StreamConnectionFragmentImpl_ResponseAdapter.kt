/*
 * Converts a paged list of streams between JSON and the StreamConnectionFragment model. Reading
 * starts at the connection, reads an optional edges list and pageInfo, and passes each edge's node
 * through Node, OnStream and Broadcaster. Node, OnStream and Broadcaster each read their object
 * more than once: first the fields listed in RESPONSE_NAMES, then, after reader.rewind(), the same
 * object again through another fragment adapter. That second pass works because the parent reads
 * the object with obj(true), which buffers it. Writing mirrors this by putting each fragment's
 * fields into the same object as __typename.
 */
package tv.twitch.gql.fragment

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

public object StreamConnectionFragmentImpl_ResponseAdapter {
  /**
   * Works only on the fields. The connection's braces belong to whatever adapter wraps this one.
   */
  public object StreamConnectionFragment : Adapter<tv.twitch.gql.fragment.StreamConnectionFragment> {
    private val RESPONSE_NAMES: List<String> = listOf("edges", "pageInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StreamConnectionFragment {
      var _edges: List<tv.twitch.gql.fragment.StreamConnectionFragment.Edge>? = null
      var _pageInfo: tv.twitch.gql.fragment.StreamConnectionFragment.PageInfo? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list may be null, but each element goes through Edge.obj() without nullable(), so
          // every element must be an object. For example, "edges": null gives null and "edges": []
          // gives an empty list.
          0 -> _edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          1 -> _pageInfo = PageInfo.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are optional, so an empty object reads as a connection with null edges and
      // null pageInfo.
      return tv.twitch.gql.fragment.StreamConnectionFragment(
        edges = _edges,
        pageInfo = _pageInfo
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StreamConnectionFragment,
    ) {
      writer.name("edges")
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
      writer.name("pageInfo")
      PageInfo.obj().nullable().toJson(writer, customScalarAdapters, value.pageInfo)
    }
  }

  public object Edge : Adapter<tv.twitch.gql.fragment.StreamConnectionFragment.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("cursor", "trackingID", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StreamConnectionFragment.Edge {
      var _cursor: String? = null
      var _trackingID: String? = null
      var _node: tv.twitch.gql.fragment.StreamConnectionFragment.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _cursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _trackingID = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the node object, and Node and OnStream depend on that buffer to
          // rewind it.
          2 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.StreamConnectionFragment.Edge(
        cursor = _cursor,
        trackingID = _trackingID,
        node = _node
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StreamConnectionFragment.Edge,
    ) {
      writer.name("cursor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.cursor)
      writer.name("trackingID")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.trackingID)
      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  /**
   * Reads a node in two passes: __typename first, then the whole object again as OnStream.
   */
  public object Node : Adapter<tv.twitch.gql.fragment.StreamConnectionFragment.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StreamConnectionFragment.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onStream: tv.twitch.gql.fragment.StreamConnectionFragment.OnStream? = null
      // Restarts the node object, so OnStream sees every field, including __typename, from the
      // beginning.
      reader.rewind()
      // OnStream is read for every node, whatever its __typename value.
      _onStream = OnStream.fromJson(reader, customScalarAdapters)

      // __typename must be present, or !! throws.
      return tv.twitch.gql.fragment.StreamConnectionFragment.Node(
        __typename = ___typename!!,
        onStream = _onStream!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StreamConnectionFragment.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // OnStream adds its own __typename, broadcaster and fragment fields to this same object. The
      // braces come from Node.obj(true) in Edge.
      OnStream.toJson(writer, customScalarAdapters, value.onStream)
    }
  }

  /**
   * Reads __typename and broadcaster, then rewinds and reads the same object as
   * StreamModelWithFreeformTagsFragment. Its reader is the buffered one from Node's caller.
   */
  public object OnStream : Adapter<tv.twitch.gql.fragment.StreamConnectionFragment.OnStream> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "broadcaster")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StreamConnectionFragment.OnStream {
      var ___typename: String? = null
      var _broadcaster: tv.twitch.gql.fragment.StreamConnectionFragment.Broadcaster? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // Broadcaster rewinds its own object, so it is read with obj(true) to buffer it.
          // nullable() maps a JSON null to a null broadcaster.
          1 -> _broadcaster = Broadcaster.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Restarts the current object, so the fragment adapter reads from its start, including
      // fields this loop already consumed.
      reader.rewind()
      val _streamModelWithFreeformTagsFragment = StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.StreamConnectionFragment.OnStream(
        __typename = ___typename!!,
        broadcaster = _broadcaster,
        streamModelWithFreeformTagsFragment = _streamModelWithFreeformTagsFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StreamConnectionFragment.OnStream,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("broadcaster")
      Broadcaster.obj(true).nullable().toJson(writer, customScalarAdapters, value.broadcaster)
      // The fragment's fields are written after broadcaster into the same object, with no braces
      // of their own.
      StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment.toJson(writer, customScalarAdapters, value.streamModelWithFreeformTagsFragment)
    }
  }

  /**
   * Reads __typename, then rewinds and reads the same broadcaster object as
   * GuestStarSessionDetailsFragment. It depends on the buffering set up by obj(true) in OnStream.
   */
  public object Broadcaster : Adapter<tv.twitch.gql.fragment.StreamConnectionFragment.Broadcaster> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StreamConnectionFragment.Broadcaster {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _guestStarSessionDetailsFragment = GuestStarSessionDetailsFragmentImpl_ResponseAdapter.GuestStarSessionDetailsFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.StreamConnectionFragment.Broadcaster(
        __typename = ___typename!!,
        guestStarSessionDetailsFragment = _guestStarSessionDetailsFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StreamConnectionFragment.Broadcaster,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Fragment fields share the broadcaster object with __typename, and the obj(true) wrapper
      // writes its braces.
      GuestStarSessionDetailsFragmentImpl_ResponseAdapter.GuestStarSessionDetailsFragment.toJson(writer, customScalarAdapters, value.guestStarSessionDetailsFragment)
    }
  }

  public object PageInfo : Adapter<tv.twitch.gql.fragment.StreamConnectionFragment.PageInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StreamConnectionFragment.PageInfo {
      var _hasNextPage: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // BooleanAdapter is not nullable, so a JSON null here fails the read instead of leaving
          // the value null.
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // hasNextPage is required: an absent field leaves it null, and !! throws.
      return tv.twitch.gql.fragment.StreamConnectionFragment.PageInfo(
        hasNextPage = _hasNextPage!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StreamConnectionFragment.PageInfo,
    ) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }
}
