/*
 * Converts the leaderboard fragment between JSON and its Kotlin model, with one adapter object per
 * nesting level. LeaderboardFragment reads id, items and myPosition. It passes items to Items,
 * which reads a list of Edge objects, and each Edge passes its node to Node. MyPosition and Node
 * both read __typename, rewind the reader and hand the same object to
 * LeaderboardItemFragmentImpl_ResponseAdapter, so their callers read them through a buffered
 * obj(true) adapter. toJson follows the same path and writes names in RESPONSE_NAMES order.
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

public object LeaderboardFragmentImpl_ResponseAdapter {
  public object LeaderboardFragment : Adapter<tv.twitch.gql.fragment.LeaderboardFragment> {
    /**
     * selectName returns a name's index in this list, so the when branches 0, 1 and 2 depend on
     * this exact order.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "items", "myPosition")

    /**
     * Expects the reader to be inside the object already, because the caller's obj() wrapper opens
     * and closes it. Fields may arrive in any order, and each is held in a local until the loop
     * ends.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.LeaderboardFragment {
      var _id: String? = null
      var _items: tv.twitch.gql.fragment.LeaderboardFragment.Items? = null
      var _myPosition: tv.twitch.gql.fragment.LeaderboardFragment.MyPosition? = null

      while (true) {
        // Returns -1 once the object holds no further listed name, which falls to else and ends
        // the loop; names not in the list are skipped.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _items = Items.obj().fromJson(reader, customScalarAdapters)
          // obj(true) buffers myPosition so MyPosition.fromJson can rewind into it, and nullable()
          // turns a JSON null into a null field without calling MyPosition.
          2 -> _myPosition = MyPosition.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id and items are required, so an absent key makes !! throw NullPointerException here,
      // while a missing myPosition just stays null.
      return tv.twitch.gql.fragment.LeaderboardFragment(
        id = _id!!,
        items = _items!!,
        myPosition = _myPosition
      )
    }

    /**
     * Writes only names and values and leaves the object's braces to the caller, matching what
     * fromJson expects. A null myPosition is written as JSON null, so all three keys always
     * appear.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.LeaderboardFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("items")
      Items.obj().toJson(writer, customScalarAdapters, value.items)
      writer.name("myPosition")
      MyPosition.obj(true).nullable().toJson(writer, customScalarAdapters, value.myPosition)
    }
  }

  public object Items : Adapter<tv.twitch.gql.fragment.LeaderboardFragment.Items> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.LeaderboardFragment.Items {
      var _edges: List<tv.twitch.gql.fragment.LeaderboardFragment.Edge?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The order of the chain decides what may be null: the array itself is required but its
          // elements may be null, so [{...}, null] yields two entries with the second one null.
          0 -> _edges = Edge.obj().nullable().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing edges key throws on !!, while an empty array gives an empty list.
      return tv.twitch.gql.fragment.LeaderboardFragment.Items(
        edges = _edges!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.LeaderboardFragment.Items,
    ) {
      writer.name("edges")
      Edge.obj().nullable().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  public object MyPosition : Adapter<tv.twitch.gql.fragment.LeaderboardFragment.MyPosition> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.LeaderboardFragment.MyPosition {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Returns to the start of the object buffered by obj(true), so the fragment adapter sees
      // every field, including the ones this loop skipped.
      reader.rewind()
      val _leaderboardItemFragment = LeaderboardItemFragmentImpl_ResponseAdapter.LeaderboardItemFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.LeaderboardFragment.MyPosition(
        __typename = ___typename!!,
        leaderboardItemFragment = _leaderboardItemFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.LeaderboardFragment.MyPosition,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No name precedes the fragment: its fields are written flat into the same object after
      // __typename, mirroring how fromJson read them.
      LeaderboardItemFragmentImpl_ResponseAdapter.LeaderboardItemFragment.toJson(writer, customScalarAdapters, value.leaderboardItemFragment)
    }
  }

  public object Edge : Adapter<tv.twitch.gql.fragment.LeaderboardFragment.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.LeaderboardFragment.Edge {
      var _node: tv.twitch.gql.fragment.LeaderboardFragment.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffered because Node.fromJson rewinds into this object; a null node leaves Edge.node
          // null.
          0 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.LeaderboardFragment.Edge(
        node = _node
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.LeaderboardFragment.Edge,
    ) {
      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  public object Node : Adapter<tv.twitch.gql.fragment.LeaderboardFragment.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.LeaderboardFragment.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _leaderboardItemFragment = LeaderboardItemFragmentImpl_ResponseAdapter.LeaderboardItemFragment.fromJson(reader, customScalarAdapters)

      // If __typename was absent, !! throws only after the fragment adapter has already read the
      // whole object.
      return tv.twitch.gql.fragment.LeaderboardFragment.Node(
        __typename = ___typename!!,
        leaderboardItemFragment = _leaderboardItemFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.LeaderboardFragment.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      LeaderboardItemFragmentImpl_ResponseAdapter.LeaderboardItemFragment.toJson(writer, customScalarAdapters, value.leaderboardItemFragment)
    }
  }
}
