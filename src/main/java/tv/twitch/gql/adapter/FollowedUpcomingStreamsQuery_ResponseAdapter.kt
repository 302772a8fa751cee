/*
 * Turns the JSON response of FollowedUpcomingStreamsQuery into its nested data classes and writes
 * them back out. Data wraps a nullable FollowedUpcomingStreams connection, which holds a nullable
 * list of nullable Edge entries and a required PageInfo; each Edge carries a Cursor string and a
 * nullable Node. Node reads __typename, then rewinds the reader so
 * ScheduleSegmentWithOwnerFragment parses the same object again, which is why Edge wraps Node with
 * obj(true). Each fromJson loops over selectName, so keys may arrive in any order, and fields
 * declared non-null are enforced with !! after the loop.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.FollowedUpcomingStreamsQuery
import tv.twitch.gql.fragment.ScheduleSegmentWithOwnerFragment
import tv.twitch.gql.fragment.ScheduleSegmentWithOwnerFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.Cursor

object FollowedUpcomingStreamsQuery_ResponseAdapter {
  object Data : Adapter<FollowedUpcomingStreamsQuery.Data> {
    /**
     * Index order here must match the when branches in fromJson, because selectName returns a
     * position in this list.
     */
    val RESPONSE_NAMES: List<String> = listOf("followedUpcomingStreams")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedUpcomingStreamsQuery.Data {
      var _followedUpcomingStreams: FollowedUpcomingStreamsQuery.FollowedUpcomingStreams? = null

      // The loop ends as soon as selectName yields anything other than a listed index; a key that
      // never appears leaves its variable null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _followedUpcomingStreams = FollowedUpcomingStreams.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // followedUpcomingStreams stays nullable, so a response with the key missing or null yields
      // Data(null) rather than an error.
      return FollowedUpcomingStreamsQuery.Data(
        followedUpcomingStreams = _followedUpcomingStreams
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedUpcomingStreamsQuery.Data,
    ) {
      writer.name("followedUpcomingStreams")
      FollowedUpcomingStreams.obj().nullable().toJson(writer, customScalarAdapters, value.followedUpcomingStreams)
    }
  }

  object FollowedUpcomingStreams : Adapter<FollowedUpcomingStreamsQuery.FollowedUpcomingStreams> {
    val RESPONSE_NAMES: List<String> = listOf("edges", "pageInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedUpcomingStreamsQuery.FollowedUpcomingStreams {
      var _edges: List<FollowedUpcomingStreamsQuery.Edge?>? = null
      var _pageInfo: FollowedUpcomingStreamsQuery.PageInfo? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both the list and its entries are nullable: "edges": [null, {...}] gives a two-element
          // list whose first entry is null, and "edges": null gives null.
          0 -> _edges = Edge.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          1 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // pageInfo is required: if the key was missing, !! throws NullPointerException instead of
      // building a partial object.
      return FollowedUpcomingStreamsQuery.FollowedUpcomingStreams(
        edges = _edges,
        pageInfo = _pageInfo!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedUpcomingStreamsQuery.FollowedUpcomingStreams,
    ) {
      writer.name("edges")
      Edge.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)

      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
    }
  }

  object Edge : Adapter<FollowedUpcomingStreamsQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf("cursor", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedUpcomingStreamsQuery.Edge {
      var _cursor: String? = null
      var _node: FollowedUpcomingStreamsQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _cursor = customScalarAdapters.responseAdapterFor<String>(Cursor.type).fromJson(reader, customScalarAdapters)
          // obj(true) buffers the node object so that Node.fromJson can call reader.rewind() on
          // it.
          1 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing cursor fails here with NullPointerException; a missing node is allowed and stays
      // null.
      return FollowedUpcomingStreamsQuery.Edge(
        cursor = _cursor!!,
        node = _node
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedUpcomingStreamsQuery.Edge,
    ) {
      writer.name("cursor")
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).toJson(writer, customScalarAdapters, value.cursor)

      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<FollowedUpcomingStreamsQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedUpcomingStreamsQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Returns the reader to the start of this object so the fragment adapter reads every field
      // from the beginning, not from where the __typename loop stopped; this depends on the caller
      // wrapping Node with obj(true).
      reader.rewind()
      val _scheduleSegmentWithOwnerFragment = ScheduleSegmentWithOwnerFragmentImpl_ResponseAdapter.ScheduleSegmentWithOwnerFragment.fromJson(reader, customScalarAdapters)

      return FollowedUpcomingStreamsQuery.Node(
        __typename = ___typename!!,
        scheduleSegmentWithOwnerFragment = _scheduleSegmentWithOwnerFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedUpcomingStreamsQuery.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment writes its own fields into the same object after __typename, so a Node and
      // its fragment serialize as one flat JSON object.
      ScheduleSegmentWithOwnerFragmentImpl_ResponseAdapter.ScheduleSegmentWithOwnerFragment.toJson(writer, customScalarAdapters, value.scheduleSegmentWithOwnerFragment)
    }
  }

  object PageInfo : Adapter<FollowedUpcomingStreamsQuery.PageInfo> {
    val RESPONSE_NAMES: List<String> = listOf("hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedUpcomingStreamsQuery.PageInfo {
      var _hasNextPage: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // hasNextPage must be present: {"hasNextPage": true} gives PageInfo(true), while an empty
      // object throws NullPointerException.
      return FollowedUpcomingStreamsQuery.PageInfo(
        hasNextPage = _hasNextPage!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedUpcomingStreamsQuery.PageInfo,
    ) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }
}
