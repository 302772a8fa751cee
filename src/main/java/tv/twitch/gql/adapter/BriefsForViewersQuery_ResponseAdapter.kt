/*
 * Handles the BriefsForViewersQuery response, a story connection made of Data, StoriesForViewers,
 * PageInfo, Edge and Node. At the connection level nullability is stricter: pageInfo and the edges
 * array must be present, while single edges may be null. Data reads storiesForViewers, which may
 * itself be null, and each nested adapter fills locals in a selectName loop before building its
 * model. Node reads __typename, rewinds the buffered node object and hands it to the shared
 * StoryFragment adapter, so Edge must keep reading Node with obj(true).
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
import tv.twitch.gql.BriefsForViewersQuery
import tv.twitch.gql.fragment.StoryFragment
import tv.twitch.gql.fragment.StoryFragmentImpl_ResponseAdapter

object BriefsForViewersQuery_ResponseAdapter {
  object Data : Adapter<BriefsForViewersQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("storiesForViewers")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BriefsForViewersQuery.Data {
      var _storiesForViewers: BriefsForViewersQuery.StoriesForViewers? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _storiesForViewers = StoriesForViewers.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BriefsForViewersQuery.Data(
        storiesForViewers = _storiesForViewers
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BriefsForViewersQuery.Data,
    ) {
      writer.name("storiesForViewers")
      StoriesForViewers.obj().nullable().toJson(writer, customScalarAdapters, value.storiesForViewers)
    }
  }

  object StoriesForViewers : Adapter<BriefsForViewersQuery.StoriesForViewers> {
    val RESPONSE_NAMES: List<String> = listOf("pageInfo", "edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BriefsForViewersQuery.StoriesForViewers {
      var _pageInfo: BriefsForViewersQuery.PageInfo? = null
      var _edges: List<BriefsForViewersQuery.Edge?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // pageInfo has no nullable() wrapper, so it must be a JSON object, and a missing key
          // fails at the !! below.
          0 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          // The order of wrappers matters. nullable().list() allows null entries inside an array
          // that must itself be present, so [edge, null, edge] gives a three-element list with
          // null in the middle.
          1 -> _edges = Edge.obj().nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both !! throw NullPointerException when pageInfo or edges never appeared; for example, a
      // storiesForViewers value of {} fails here.
      return BriefsForViewersQuery.StoriesForViewers(
        pageInfo = _pageInfo!!,
        edges = _edges!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BriefsForViewersQuery.StoriesForViewers,
    ) {
      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)

      writer.name("edges")
      // Null entries in value.edges are written as JSON null, because each element goes through
      // nullable().
      Edge.obj().nullable().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object PageInfo : Adapter<BriefsForViewersQuery.PageInfo> {
    val RESPONSE_NAMES: List<String> = listOf("hasNextPage", "hasPreviousPage", "startCursor", "endCursor")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BriefsForViewersQuery.PageInfo {
      var _hasNextPage: Boolean? = null
      var _hasPreviousPage: Boolean? = null
      var _startCursor: String? = null
      var _endCursor: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _startCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _endCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The cursors stay null when they are absent or null in the JSON; !! is applied only to the
      // two flags.
      return BriefsForViewersQuery.PageInfo(
        hasNextPage = _hasNextPage!!,
        hasPreviousPage = _hasPreviousPage!!,
        startCursor = _startCursor,
        endCursor = _endCursor
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BriefsForViewersQuery.PageInfo,
    ) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)

      writer.name("hasPreviousPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage)

      writer.name("startCursor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.startCursor)

      writer.name("endCursor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)
    }
  }

  object Edge : Adapter<BriefsForViewersQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BriefsForViewersQuery.Edge {
      var _node: BriefsForViewersQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the node JSON so Node.fromJson can call reader.rewind(). An edge may
          // be null in the list, but a present edge needs a node object.
          0 -> _node = Node.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing node key leaves _node null and makes !! throw.
      return BriefsForViewersQuery.Edge(
        node = _node!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BriefsForViewersQuery.Edge,
    ) {
      writer.name("node")
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<BriefsForViewersQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BriefsForViewersQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The loop captured only __typename. rewind goes back to the start of the buffered node so
      // the fragment adapter reads every field again from the beginning.
      reader.rewind()
      val _storyFragment = StoryFragmentImpl_ResponseAdapter.StoryFragment.fromJson(reader, customScalarAdapters)

      return BriefsForViewersQuery.Node(
        __typename = ___typename!!,
        storyFragment = _storyFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BriefsForViewersQuery.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Writes the fragment's fields into the node object itself, after __typename, matching the
      // single-object layout that fromJson reads.
      StoryFragmentImpl_ResponseAdapter.StoryFragment.toJson(writer, customScalarAdapters, value.storyFragment)
    }
  }
}
