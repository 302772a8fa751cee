/*
 * Parses and writes the response of TabletHomeRowChannelRecsQuery, which has two independent
 * branches under Data: recommended streams and the current user's viewed videos. Each branch is a
 * nullable connection holding a nullable list of nullable edges. Each edge's node carries its data
 * in a fragment, read by either the stream or the video fragment adapter. Node and Node1 read
 * __typename, rewind, and hand the same object to that fragment adapter. This works because Edge
 * and Edge1 pass their nodes through obj(true), which buffers each node first. Required fields are
 * checked with !! once all of an object's fields have been read.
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
import tv.twitch.gql.TabletHomeRowChannelRecsQuery
import tv.twitch.gql.fragment.StreamModelFragment
import tv.twitch.gql.fragment.StreamModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.VodModelFragment
import tv.twitch.gql.fragment.VodModelFragmentImpl_ResponseAdapter

object TabletHomeRowChannelRecsQuery_ResponseAdapter {
  object Data : Adapter<TabletHomeRowChannelRecsQuery.Data> {
    /**
     * The indices in the when below follow this order: 0 is recommendedStreams and 1 is
     * currentUser.
     */
    private val RESPONSE_NAMES: List<String> = listOf("recommendedStreams", "currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TabletHomeRowChannelRecsQuery.Data {
      var _recommendedStreams: TabletHomeRowChannelRecsQuery.RecommendedStreams? = null
      var _currentUser: TabletHomeRowChannelRecsQuery.CurrentUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both branches are nullable, so either one can be null or missing without affecting the
          // other.
          0 -> _recommendedStreams = RecommendedStreams.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return TabletHomeRowChannelRecsQuery.Data(
        recommendedStreams = _recommendedStreams,
        currentUser = _currentUser
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TabletHomeRowChannelRecsQuery.Data) {
      writer.name("recommendedStreams")
      RecommendedStreams.obj().nullable().toJson(writer, customScalarAdapters, value.recommendedStreams)
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object RecommendedStreams : Adapter<TabletHomeRowChannelRecsQuery.RecommendedStreams> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TabletHomeRowChannelRecsQuery.RecommendedStreams {
      var _edges: List<TabletHomeRowChannelRecsQuery.Edge?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The adapters compose from the inside out. Each edge may be null, the list holds those
          // edges, and the list itself may be null. So [null, {...}] decodes to a two-element list
          // whose first item is null.
          0 -> _edges = Edge.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return TabletHomeRowChannelRecsQuery.RecommendedStreams(
        edges = _edges
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TabletHomeRowChannelRecsQuery.RecommendedStreams) {
      writer.name("edges")
      Edge.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<TabletHomeRowChannelRecsQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node", "trackingID")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TabletHomeRowChannelRecsQuery.Edge {
      var _node: TabletHomeRowChannelRecsQuery.Node? = null
      var _trackingID: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the node so that Node.fromJson can rewind it. The nullable() outside
          // it turns a JSON null node into null.
          0 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> _trackingID = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // trackingID is required even when node is null. An edge without it throws
      // NullPointerException.
      return TabletHomeRowChannelRecsQuery.Edge(
        node = _node,
        trackingID = _trackingID!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TabletHomeRowChannelRecsQuery.Edge) {
      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
      writer.name("trackingID")
      StringAdapter.toJson(writer, customScalarAdapters, value.trackingID)
    }
  }

  object Node : Adapter<TabletHomeRowChannelRecsQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TabletHomeRowChannelRecsQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind moves the buffered reader back to the start of the node. The fragment adapter then
      // also sees __typename and every field the loop above skipped.
      reader.rewind()
      val _streamModelFragment = StreamModelFragmentImpl_ResponseAdapter.StreamModelFragment.fromJson(reader, customScalarAdapters)

      return TabletHomeRowChannelRecsQuery.Node(
        __typename = ___typename!!,
        streamModelFragment = _streamModelFragment
      )
    }

    /**
     * __typename and the fragment's fields go into one JSON object, and the fragment adapter
     * writes no key of its own.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TabletHomeRowChannelRecsQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      StreamModelFragmentImpl_ResponseAdapter.StreamModelFragment.toJson(writer, customScalarAdapters, value.streamModelFragment)
    }
  }

  object CurrentUser : Adapter<TabletHomeRowChannelRecsQuery.CurrentUser> {
    private val RESPONSE_NAMES: List<String> = listOf("viewedVideos")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TabletHomeRowChannelRecsQuery.CurrentUser {
      var _viewedVideos: TabletHomeRowChannelRecsQuery.ViewedVideos? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or missing viewedVideos leaves the field null, independent of
          // recommendedStreams.
          0 -> _viewedVideos = ViewedVideos.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return TabletHomeRowChannelRecsQuery.CurrentUser(
        viewedVideos = _viewedVideos
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TabletHomeRowChannelRecsQuery.CurrentUser) {
      writer.name("viewedVideos")
      ViewedVideos.obj().nullable().toJson(writer, customScalarAdapters, value.viewedVideos)
    }
  }

  object ViewedVideos : Adapter<TabletHomeRowChannelRecsQuery.ViewedVideos> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TabletHomeRowChannelRecsQuery.ViewedVideos {
      var _edges: List<TabletHomeRowChannelRecsQuery.Edge1?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This uses the same nesting as the recommended edges: a nullable list of nullable Edge1
          // elements.
          0 -> _edges = Edge1.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return TabletHomeRowChannelRecsQuery.ViewedVideos(
        edges = _edges
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TabletHomeRowChannelRecsQuery.ViewedVideos) {
      writer.name("edges")
      Edge1.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge1 : Adapter<TabletHomeRowChannelRecsQuery.Edge1> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TabletHomeRowChannelRecsQuery.Edge1 {
      var _node: TabletHomeRowChannelRecsQuery.Node1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike Edge.node, this node has no nullable(). A missing node throws
          // NullPointerException at _node!!.
          0 -> _node = Node1.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return TabletHomeRowChannelRecsQuery.Edge1(
        node = _node!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TabletHomeRowChannelRecsQuery.Edge1) {
      writer.name("node")
      Node1.obj(true).toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node1 : Adapter<TabletHomeRowChannelRecsQuery.Node1> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TabletHomeRowChannelRecsQuery.Node1 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // As in Node, rewind lets the video fragment adapter read the whole buffered node from its
      // start.
      reader.rewind()
      val _vodModelFragment = VodModelFragmentImpl_ResponseAdapter.VodModelFragment.fromJson(reader, customScalarAdapters)

      return TabletHomeRowChannelRecsQuery.Node1(
        __typename = ___typename!!,
        vodModelFragment = _vodModelFragment
      )
    }

    /**
     * The video fragment's fields are written flat, after __typename, into the same node object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TabletHomeRowChannelRecsQuery.Node1) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      VodModelFragmentImpl_ResponseAdapter.VodModelFragment.toJson(writer, customScalarAdapters, value.vodModelFragment)
    }
  }
}
