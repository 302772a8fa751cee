/*
 * Converts the JSON response of CommunityPointsPredictionQuery into its nested model classes and
 * back. Data leads to User, User to Channel, and Channel branches into two lists of prediction
 * events and a ResolvedPredictionEvents object whose edges each hold a Node.
 * ActivePredictionEvent, LockedPredictionEvent and Node read only __typename themselves. They then
 * rewind the reader and pass the whole object to the shared CommunityPointsPredictionEventFragment
 * adapter, which is why their callers wrap them with obj(true). Each toJson writes its keys in the
 * order they appear in RESPONSE_NAMES.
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
import tv.twitch.gql.CommunityPointsPredictionQuery
import tv.twitch.gql.fragment.CommunityPointsPredictionEventFragment
import tv.twitch.gql.fragment.CommunityPointsPredictionEventFragmentImpl_ResponseAdapter

object CommunityPointsPredictionQuery_ResponseAdapter {
  object Data : Adapter<CommunityPointsPredictionQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsPredictionQuery.Data {
      var _user: CommunityPointsPredictionQuery.User? = null

      // selectName returns the position in RESPONSE_NAMES of the next listed key, skipping keys
      // that are not listed, and -1 once the object has no keys left. For {"user": {...}} the
      // first call gives 0 and the second call ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() reads the nested object around User.fromJson, and nullable() turns a JSON null
          // into null; if the key never appears, _user also stays null.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Data is built even when no user key was seen, so user == null covers both a null value and
      // a missing key.
      return CommunityPointsPredictionQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsPredictionQuery.Data,
    ) {
      // A null user is still written, as "user": null, because nullable() emits a JSON null rather
      // than skipping the key.
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<CommunityPointsPredictionQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsPredictionQuery.User {
      var _channel: CommunityPointsPredictionQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityPointsPredictionQuery.User(
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsPredictionQuery.User,
    ) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<CommunityPointsPredictionQuery.Channel> {
    /**
     * Branches 0, 1 and 2 in the when below match these names by position, so reordering this list
     * without also reordering the branches would store values in the wrong fields.
     */
    val RESPONSE_NAMES: List<String> = listOf("activePredictionEvents", "lockedPredictionEvents", "resolvedPredictionEvents")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsPredictionQuery.Channel {
      var _activePredictionEvents: List<CommunityPointsPredictionQuery.ActivePredictionEvent>? = null
      var _lockedPredictionEvents: List<CommunityPointsPredictionQuery.LockedPredictionEvent>? = null
      var _resolvedPredictionEvents: CommunityPointsPredictionQuery.ResolvedPredictionEvents? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each list element so ActivePredictionEvent.fromJson can call
          // reader.rewind() on it. list() reads a JSON array, and nullable() allows the whole
          // array to be null; the elements themselves are not nullable.
          0 -> _activePredictionEvents = ActivePredictionEvent.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          1 -> _lockedPredictionEvents = LockedPredictionEvent.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          // resolvedPredictionEvents is a single object that wraps edges, not a list, and it needs
          // no buffering because ResolvedPredictionEvents never rewinds.
          2 -> _resolvedPredictionEvents = ResolvedPredictionEvents.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityPointsPredictionQuery.Channel(
        activePredictionEvents = _activePredictionEvents,
        lockedPredictionEvents = _lockedPredictionEvents,
        resolvedPredictionEvents = _resolvedPredictionEvents
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsPredictionQuery.Channel,
    ) {
      writer.name("activePredictionEvents")
      ActivePredictionEvent.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.activePredictionEvents)

      writer.name("lockedPredictionEvents")
      LockedPredictionEvent.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.lockedPredictionEvents)

      writer.name("resolvedPredictionEvents")
      ResolvedPredictionEvents.obj().nullable().toJson(writer, customScalarAdapters, value.resolvedPredictionEvents)
    }
  }

  /**
   * Reads an active prediction event in two passes over the same buffered object: first only
   * __typename, then the full fragment.
   */
  object ActivePredictionEvent : Adapter<CommunityPointsPredictionQuery.ActivePredictionEvent> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsPredictionQuery.ActivePredictionEvent {
      var ___typename: String? = null

      // Keys other than __typename are skipped here and are read in the second pass by the
      // fragment adapter.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Moves the buffered reader back to the start of this object so the fragment adapter sees
      // every key again, including __typename. rewind depends on the buffered reader that
      // obj(true) supplies.
      reader.rewind()
      val _communityPointsPredictionEventFragment = CommunityPointsPredictionEventFragmentImpl_ResponseAdapter.CommunityPointsPredictionEventFragment.fromJson(reader, customScalarAdapters)

      // ___typename!! throws a NullPointerException when the object had no __typename key.
      return CommunityPointsPredictionQuery.ActivePredictionEvent(
        __typename = ___typename!!,
        communityPointsPredictionEventFragment = _communityPointsPredictionEventFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsPredictionQuery.ActivePredictionEvent,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment adapter writes its fields straight into the current object, after __typename
      // and without a key of its own, matching how fromJson read them from the same object.
      CommunityPointsPredictionEventFragmentImpl_ResponseAdapter.CommunityPointsPredictionEventFragment.toJson(writer, customScalarAdapters, value.communityPointsPredictionEventFragment)
    }
  }

  /**
   * Uses the same two-pass read as ActivePredictionEvent and builds a LockedPredictionEvent from
   * the same fragment type.
   */
  object LockedPredictionEvent : Adapter<CommunityPointsPredictionQuery.LockedPredictionEvent> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsPredictionQuery.LockedPredictionEvent {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _communityPointsPredictionEventFragment = CommunityPointsPredictionEventFragmentImpl_ResponseAdapter.CommunityPointsPredictionEventFragment.fromJson(reader, customScalarAdapters)

      return CommunityPointsPredictionQuery.LockedPredictionEvent(
        __typename = ___typename!!,
        communityPointsPredictionEventFragment = _communityPointsPredictionEventFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsPredictionQuery.LockedPredictionEvent,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      CommunityPointsPredictionEventFragmentImpl_ResponseAdapter.CommunityPointsPredictionEventFragment.toJson(writer, customScalarAdapters, value.communityPointsPredictionEventFragment)
    }
  }

  /**
   * Wraps the edges list; unlike the event lists on Channel, edges is required.
   */
  object ResolvedPredictionEvents : Adapter<CommunityPointsPredictionQuery.ResolvedPredictionEvents> {
    val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsPredictionQuery.ResolvedPredictionEvents {
      var _edges: List<CommunityPointsPredictionQuery.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Neither the list nor its elements are nullable here, so a JSON null for edges or for
          // any single edge fails inside the list or object adapter.
          0 -> _edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If edges never appeared, _edges is still null and !! throws; {"edges": []} instead gives
      // an empty list.
      return CommunityPointsPredictionQuery.ResolvedPredictionEvents(
        edges = _edges!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsPredictionQuery.ResolvedPredictionEvents,
    ) {
      writer.name("edges")
      Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  /**
   * Each Edge carries exactly one required node.
   */
  object Edge : Adapter<CommunityPointsPredictionQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsPredictionQuery.Edge {
      var _node: CommunityPointsPredictionQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) is needed because Node.fromJson rewinds the reader. A missing node key
          // leaves _node null, and the !! below then throws.
          0 -> _node = Node.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityPointsPredictionQuery.Edge(
        node = _node!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsPredictionQuery.Edge,
    ) {
      writer.name("node")
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)
    }
  }

  /**
   * Node repeats the two-pass read, so resolved events are parsed into the same fragment as the
   * active and locked ones.
   */
  object Node : Adapter<CommunityPointsPredictionQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsPredictionQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _communityPointsPredictionEventFragment = CommunityPointsPredictionEventFragmentImpl_ResponseAdapter.CommunityPointsPredictionEventFragment.fromJson(reader, customScalarAdapters)

      return CommunityPointsPredictionQuery.Node(
        __typename = ___typename!!,
        communityPointsPredictionEventFragment = _communityPointsPredictionEventFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsPredictionQuery.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      CommunityPointsPredictionEventFragmentImpl_ResponseAdapter.CommunityPointsPredictionEventFragment.toJson(writer, customScalarAdapters, value.communityPointsPredictionEventFragment)
    }
  }
}
