/*
 * Parses the recommended-streams response into model objects and serializes them back. Data leads
 * to RecommendedStreams, which holds an optional list of optional Edge entries. Each Edge holds a
 * trackingID and an optional Node, and a Node holds an optional Broadcaster. Node and Broadcaster
 * each read their own fields, rewind, and read the same object again for a fragment, so their
 * callers read them with obj(true) to buffer the object first. The Broadcaster fragment is read
 * only when the typename is "User" and the includeGuestStarSessionDetails variable is true.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.and
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.variable
import tv.twitch.gql.RecommendedStreamsForUserQuery
import tv.twitch.gql.fragment.GuestStarSessionDetailsFragment
import tv.twitch.gql.fragment.GuestStarSessionDetailsFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter

object RecommendedStreamsForUserQuery_ResponseAdapter {
  object Data : Adapter<RecommendedStreamsForUserQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("recommendedStreams")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendedStreamsForUserQuery.Data {
      var _recommendedStreams: RecommendedStreamsForUserQuery.RecommendedStreams? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing or null recommendedStreams key yields null, not an error.
          0 -> _recommendedStreams = RecommendedStreams.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecommendedStreamsForUserQuery.Data(
        recommendedStreams = _recommendedStreams
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendedStreamsForUserQuery.Data) {
      writer.name("recommendedStreams")
      RecommendedStreams.obj().nullable().toJson(writer, customScalarAdapters, value.recommendedStreams)
    }
  }

  object RecommendedStreams : Adapter<RecommendedStreamsForUserQuery.RecommendedStreams> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendedStreamsForUserQuery.RecommendedStreams {
      var _edges: List<RecommendedStreamsForUserQuery.Edge?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Read from the inside out. obj() reads each Edge in braces, nullable() allows a null
          // element, list() reads the array, and the outer nullable() allows the whole list to be
          // null. For example, "edges": [null, {…}] gives a two-element list whose first entry is
          // null, while "edges": null gives null.
          0 -> _edges = Edge.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecommendedStreamsForUserQuery.RecommendedStreams(
        edges = _edges
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendedStreamsForUserQuery.RecommendedStreams) {
      writer.name("edges")
      Edge.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<RecommendedStreamsForUserQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node", "trackingID")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendedStreamsForUserQuery.Edge {
      var _node: RecommendedStreamsForUserQuery.Node? = null
      var _trackingID: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The node is buffered with obj(true) because Node.fromJson rewinds the reader to read
          // its fragment. The node may be null.
          0 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> _trackingID = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // TrackingID is required and throws from !! if missing. Node may be null.
      return RecommendedStreamsForUserQuery.Edge(
        node = _node,
        trackingID = _trackingID!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendedStreamsForUserQuery.Edge) {
      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
      writer.name("trackingID")
      StringAdapter.toJson(writer, customScalarAdapters, value.trackingID)
    }
  }

  object Node : Adapter<RecommendedStreamsForUserQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "broadcaster")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendedStreamsForUserQuery.Node {
      var ___typename: String? = null
      var _broadcaster: RecommendedStreamsForUserQuery.Broadcaster? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // Broadcaster is buffered too, because Broadcaster.fromJson may rewind to read its
          // fragment. A null broadcaster is accepted.
          1 -> _broadcaster = Broadcaster.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This returns the buffered node to its first field so the fragment adapter reads the whole
      // object. Without it the reader would already be past every field.
      reader.rewind()
      // This fragment is read for every node, with no condition.
      val _streamModelWithFreeformTagsFragment = StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment.fromJson(reader, customScalarAdapters)

      return RecommendedStreamsForUserQuery.Node(
        __typename = ___typename!!,
        broadcaster = _broadcaster,
        streamModelWithFreeformTagsFragment = _streamModelWithFreeformTagsFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendedStreamsForUserQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("broadcaster")
      Broadcaster.obj(true).nullable().toJson(writer, customScalarAdapters, value.broadcaster)

      // The fragment's fields are written into the node's own object, after __typename and
      // broadcaster, with no name of their own.
      StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment.toJson(writer, customScalarAdapters, value.streamModelWithFreeformTagsFragment)
    }
  }

  object Broadcaster : Adapter<RecommendedStreamsForUserQuery.Broadcaster> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendedStreamsForUserQuery.Broadcaster {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This stays null unless the condition below holds.
      var _guestStarSessionDetailsFragment: GuestStarSessionDetailsFragment? = null
      // The condition holds only when the typename is "User" and the
      // includeGuestStarSessionDetails variable, read from customScalarAdapters.variables(), is
      // true. For example, typename "User" with the variable false leaves the fragment null, as
      // does any other typename.
      if (and(possibleTypes("User"), variable("includeGuestStarSessionDetails")).evaluate(customScalarAdapters.variables(), ___typename)) {
        // The rewind happens only inside the branch, so the object is re-read only when the
        // fragment is wanted.
        reader.rewind()
        _guestStarSessionDetailsFragment = GuestStarSessionDetailsFragmentImpl_ResponseAdapter.GuestStarSessionDetailsFragment.fromJson(reader, customScalarAdapters)
      }

      return RecommendedStreamsForUserQuery.Broadcaster(
        __typename = ___typename!!,
        guestStarSessionDetailsFragment = _guestStarSessionDetailsFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendedStreamsForUserQuery.Broadcaster) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment is written only when present, matching the conditional read, so a broadcaster
      // without it serializes as __typename alone.
      if (value.guestStarSessionDetailsFragment != null) {
        GuestStarSessionDetailsFragmentImpl_ResponseAdapter.GuestStarSessionDetailsFragment.toJson(writer, customScalarAdapters, value.guestStarSessionDetailsFragment)
      }
    }
  }
}
