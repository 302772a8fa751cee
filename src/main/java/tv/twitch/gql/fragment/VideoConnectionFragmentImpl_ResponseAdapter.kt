/*
 * Converts the video connection fragment between JSON and VideoConnectionFragment. The top adapter
 * reads edges as a nullable list of Edge objects and a required pageInfo. Each Edge reads its node
 * through Node, which takes __typename and then rewinds the same object so that the
 * VodModelFragment adapter can read the rest of its fields. Edge calls Node through obj(true),
 * which buffers the node object so that the rewind works.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object VideoConnectionFragmentImpl_ResponseAdapter {
  public object VideoConnectionFragment : Adapter<tv.twitch.gql.fragment.VideoConnectionFragment> {
    private val RESPONSE_NAMES: List<String> = listOf("edges", "pageInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VideoConnectionFragment {
      var _edges: List<tv.twitch.gql.fragment.VideoConnectionFragment.Edge>? = null
      var _pageInfo: tv.twitch.gql.fragment.VideoConnectionFragment.PageInfo? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or absent edges field stays null, and an empty array gives an empty list.
          0 -> _edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          1 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // pageInfo is required: if the field never appears, the !! throws.
      return tv.twitch.gql.fragment.VideoConnectionFragment(
        edges = _edges,
        pageInfo = _pageInfo!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VideoConnectionFragment,
    ) {
      writer.name("edges")
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
    }
  }

  public object Edge : Adapter<tv.twitch.gql.fragment.VideoConnectionFragment.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node", "cursor")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VideoConnectionFragment.Edge {
      var _node: tv.twitch.gql.fragment.VideoConnectionFragment.Node? = null
      var _cursor: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the node object in memory; Node.fromJson depends on this because it
          // calls rewind() to read the same object twice.
          0 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> _cursor = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.VideoConnectionFragment.Edge(
        node = _node,
        cursor = _cursor!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VideoConnectionFragment.Edge,
    ) {
      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
      writer.name("cursor")
      StringAdapter.toJson(writer, customScalarAdapters, value.cursor)
    }
  }

  /**
   * Reads a node in two passes over one buffered object: first only __typename, then the whole
   * object again as a VodModelFragment.
   */
  public object Node : Adapter<tv.twitch.gql.fragment.VideoConnectionFragment.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VideoConnectionFragment.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The loop above has already moved the reader through the object's fields, so the reader is
      // reset to the start. Without this, the VodModelFragment adapter would begin after the
      // fields already read.
      reader.rewind()
      // The fragment is read from the node's own fields, not from a nested object, so its required
      // fields such as id and vodTitle must be present in the node object itself.
      val _vodModelFragment = VodModelFragmentImpl_ResponseAdapter.VodModelFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.VideoConnectionFragment.Node(
        __typename = ___typename!!,
        vodModelFragment = _vodModelFragment
      )
    }

    /**
     * Writes __typename and then lets the VodModelFragment adapter add its fields into the same
     * object, flattening the fragment back into the node as it was read.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VideoConnectionFragment.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      VodModelFragmentImpl_ResponseAdapter.VodModelFragment.toJson(writer, customScalarAdapters, value.vodModelFragment)
    }
  }

  /**
   * hasNextPage is required and read as a Boolean; a page info object without it throws at the !!
   * below.
   */
  public object PageInfo : Adapter<tv.twitch.gql.fragment.VideoConnectionFragment.PageInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VideoConnectionFragment.PageInfo {
      var _hasNextPage: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.VideoConnectionFragment.PageInfo(
        hasNextPage = _hasNextPage!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VideoConnectionFragment.PageInfo,
    ) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }
}
