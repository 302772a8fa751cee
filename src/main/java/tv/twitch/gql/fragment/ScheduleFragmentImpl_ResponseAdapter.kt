/*
 * Converts ScheduleFragment and its nested objects to and from JSON through a chain of adapters.
 * The schedule adapter reads id and hands interruption and segmentList to their own adapters.
 * SegmentList reads an edges array of Edge objects, and each Edge reads one required node. Node
 * reads __typename, rewinds, and reads the same object again as a ScheduleSegmentFragment. toJson
 * follows the same chain, with Node writing __typename and then the segment fragment adapter's
 * output into one object.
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

public object ScheduleFragmentImpl_ResponseAdapter {
  public object ScheduleFragment : Adapter<tv.twitch.gql.fragment.ScheduleFragment> {
    /**
     * Positions here match the when branches below; only id is required.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "interruption", "segmentList")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ScheduleFragment {
      var _id: String? = null
      var _interruption: tv.twitch.gql.fragment.ScheduleFragment.Interruption? = null
      var _segmentList: tv.twitch.gql.fragment.ScheduleFragment.SegmentList? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // Both nested objects may be null: obj() frames each one, and nullable() returns null
          // for a JSON null.
          1 -> _interruption = Interruption.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> _segmentList = SegmentList.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A schedule without id fails at !!. For {"id":"x"} the result has interruption and
      // segmentList both null.
      return tv.twitch.gql.fragment.ScheduleFragment(
        id = _id!!,
        interruption = _interruption,
        segmentList = _segmentList
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ScheduleFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("interruption")
      Interruption.obj().nullable().toJson(writer, customScalarAdapters, value.interruption)
      writer.name("segmentList")
      SegmentList.obj().nullable().toJson(writer, customScalarAdapters, value.segmentList)
    }
  }

  /**
   * The interruption itself is optional, but when present both its times are required strings.
   */
  public object Interruption : Adapter<tv.twitch.gql.fragment.ScheduleFragment.Interruption> {
    private val RESPONSE_NAMES: List<String> = listOf("startAt", "endAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ScheduleFragment.Interruption {
      var _startAt: String? = null
      var _endAt: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _startAt = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _endAt = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing startAt or endAt makes !! throw NullPointerException.
      return tv.twitch.gql.fragment.ScheduleFragment.Interruption(
        startAt = _startAt!!,
        endAt = _endAt!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ScheduleFragment.Interruption,
    ) {
      writer.name("startAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.startAt)
      writer.name("endAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.endAt)
    }
  }

  public object SegmentList : Adapter<tv.twitch.gql.fragment.ScheduleFragment.SegmentList> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ScheduleFragment.SegmentList {
      var _edges: List<tv.twitch.gql.fragment.ScheduleFragment.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Reads the edges array with list(), parsing each element as an object through Edge with
          // no nullable() around it. An empty array gives an empty list, and a JSON null gives
          // null.
          0 -> _edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ScheduleFragment.SegmentList(
        edges = _edges
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ScheduleFragment.SegmentList,
    ) {
      writer.name("edges")
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  public object Edge : Adapter<tv.twitch.gql.fragment.ScheduleFragment.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ScheduleFragment.Edge {
      var _node: tv.twitch.gql.fragment.ScheduleFragment.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the node object so that Node.fromJson can call rewind on it and read
          // it a second time.
          0 -> _node = Node.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Every edge must carry a node, or !! throws NullPointerException.
      return tv.twitch.gql.fragment.ScheduleFragment.Edge(
        node = _node!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ScheduleFragment.Edge,
    ) {
      writer.name("node")
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)
    }
  }

  public object Node : Adapter<tv.twitch.gql.fragment.ScheduleFragment.Node> {
    /**
     * Only __typename is picked out on the first pass; the fragment's own fields are read after
     * the rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ScheduleFragment.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Moves back to the start of the buffered node object, so the segment fragment adapter sees
      // every field again.
      reader.rewind()
      // Read unconditionally, whatever the __typename value is.
      val _scheduleSegmentFragment = ScheduleSegmentFragmentImpl_ResponseAdapter.ScheduleSegmentFragment.fromJson(reader, customScalarAdapters)

      // __typename must have been present, or !! throws NullPointerException.
      return tv.twitch.gql.fragment.ScheduleFragment.Node(
        __typename = ___typename!!,
        scheduleSegmentFragment = _scheduleSegmentFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ScheduleFragment.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes the fragment into the same open object right after __typename, with no name of its
      // own, matching how fromJson read both from one object.
      ScheduleSegmentFragmentImpl_ResponseAdapter.ScheduleSegmentFragment.toJson(writer, customScalarAdapters, value.scheduleSegmentFragment)
    }
  }
}
