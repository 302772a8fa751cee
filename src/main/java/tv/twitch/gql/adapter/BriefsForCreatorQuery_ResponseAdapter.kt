/*
 * Parses and writes the BriefsForCreatorQuery response, a paged connection of stories. Data wraps
 * an optional storiesForCreator, which holds an optional PageInfo and an optional list of Edge.
 * Each Edge holds one required Node, and Node passes its content to the StoryFragment adapter.
 * Each fromJson collects fields by their index in RESPONSE_NAMES and builds the model when
 * selectName returns no further listed index, while toJson writes the same keys in list order.
 * Edge reads Node with obj(true) so the node JSON is buffered, which lets Node.fromJson rewind
 * after reading __typename.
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
import tv.twitch.gql.BriefsForCreatorQuery
import tv.twitch.gql.fragment.StoryFragment
import tv.twitch.gql.fragment.StoryFragmentImpl_ResponseAdapter

object BriefsForCreatorQuery_ResponseAdapter {
  object Data : Adapter<BriefsForCreatorQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("storiesForCreator")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BriefsForCreatorQuery.Data {
      var _storiesForCreator: BriefsForCreatorQuery.StoriesForCreator? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _storiesForCreator = StoriesForCreator.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BriefsForCreatorQuery.Data(
        storiesForCreator = _storiesForCreator
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BriefsForCreatorQuery.Data,
    ) {
      writer.name("storiesForCreator")
      StoriesForCreator.obj().nullable().toJson(writer, customScalarAdapters, value.storiesForCreator)
    }
  }

  object StoriesForCreator : Adapter<BriefsForCreatorQuery.StoriesForCreator> {
    /**
     * The model keeps both pageInfo and edges nullable, so a storiesForCreator object with neither
     * key yields StoriesForCreator(pageInfo = null, edges = null) rather than an error.
     */
    val RESPONSE_NAMES: List<String> = listOf("pageInfo", "edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BriefsForCreatorQuery.StoriesForCreator {
      var _pageInfo: BriefsForCreatorQuery.PageInfo? = null
      var _edges: List<BriefsForCreatorQuery.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _pageInfo = PageInfo.obj().nullable().fromJson(reader, customScalarAdapters)
          // With list().nullable(), the edges array may be null as a whole, but each element goes
          // straight through Edge.obj(), so a null entry inside the array is not allowed.
          1 -> _edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BriefsForCreatorQuery.StoriesForCreator(
        pageInfo = _pageInfo,
        edges = _edges
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BriefsForCreatorQuery.StoriesForCreator,
    ) {
      writer.name("pageInfo")
      PageInfo.obj().nullable().toJson(writer, customScalarAdapters, value.pageInfo)

      writer.name("edges")
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object PageInfo : Adapter<BriefsForCreatorQuery.PageInfo> {
    /**
     * The two flags are required booleans and the two cursors are nullable strings; branches 0 to
     * 3 in fromJson follow this order.
     */
    val RESPONSE_NAMES: List<String> = listOf("hasNextPage", "hasPreviousPage", "startCursor", "endCursor")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BriefsForCreatorQuery.PageInfo {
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

      // Example: {"hasNextPage":true,"hasPreviousPage":false,"startCursor":"a"} gives endCursor =
      // null because that key never appeared, while leaving out hasNextPage fails at its !!.
      return BriefsForCreatorQuery.PageInfo(
        hasNextPage = _hasNextPage!!,
        hasPreviousPage = _hasPreviousPage!!,
        startCursor = _startCursor,
        endCursor = _endCursor
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BriefsForCreatorQuery.PageInfo,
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

  object Edge : Adapter<BriefsForCreatorQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BriefsForCreatorQuery.Edge {
      var _node: BriefsForCreatorQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the node object before Node.fromJson runs, which Node needs for
          // reader.rewind(). There is no nullable() wrapper, so node must be a JSON object.
          0 -> _node = Node.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the node key is missing, _node stays null and !! throws NullPointerException.
      return BriefsForCreatorQuery.Edge(
        node = _node!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BriefsForCreatorQuery.Edge,
    ) {
      writer.name("node")
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<BriefsForCreatorQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BriefsForCreatorQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinding after the __typename pass lets StoryFragmentImpl_ResponseAdapter read the node
      // from its first field, so __typename and the fragment both come from one object.
      reader.rewind()
      val _storyFragment = StoryFragmentImpl_ResponseAdapter.StoryFragment.fromJson(reader, customScalarAdapters)

      return BriefsForCreatorQuery.Node(
        __typename = ___typename!!,
        storyFragment = _storyFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BriefsForCreatorQuery.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are merged into the node object after __typename, at the same level
      // where fromJson expects them.
      StoryFragmentImpl_ResponseAdapter.StoryFragment.toJson(writer, customScalarAdapters, value.storyFragment)
    }
  }
}
