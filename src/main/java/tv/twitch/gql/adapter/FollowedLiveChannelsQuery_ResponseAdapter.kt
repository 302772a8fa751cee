/*
 * Maps the JSON response of FollowedLiveChannelsQuery to its nested model and back, going from
 * currentUser to followedLiveUsers, whose pageInfo and edges give a cursor and a node per entry.
 * Each adapter's fromJson scans its keys with selectName against RESPONSE_NAMES, then builds the
 * model and fails on any required field that is still null. Where a level also includes a fragment
 * or an inline fragment, the object is read through obj(true) so that it is buffered, and the
 * adapter rewinds it to let the fragment adapter read the same fields again. Only Broadcaster
 * decides at parse time whether its fragment applies, based on a query variable and the typename.
 * Each toJson mirrors its fromJson.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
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
import tv.twitch.gql.FollowedLiveChannelsQuery
import tv.twitch.gql.fragment.GuestStarSessionDetailsFragment
import tv.twitch.gql.fragment.GuestStarSessionDetailsFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.Cursor

object FollowedLiveChannelsQuery_ResponseAdapter {
  object Data : Adapter<FollowedLiveChannelsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedLiveChannelsQuery.Data {
      var _currentUser: FollowedLiveChannelsQuery.CurrentUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or missing currentUser leaves Data.currentUser null, and nothing below it is
          // parsed.
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowedLiveChannelsQuery.Data(
        currentUser = _currentUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedLiveChannelsQuery.Data,
    ) {
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object CurrentUser : Adapter<FollowedLiveChannelsQuery.CurrentUser> {
    val RESPONSE_NAMES: List<String> = listOf("followedLiveUsers")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedLiveChannelsQuery.CurrentUser {
      var _followedLiveUsers: FollowedLiveChannelsQuery.FollowedLiveUsers? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _followedLiveUsers = FollowedLiveUsers.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowedLiveChannelsQuery.CurrentUser(
        followedLiveUsers = _followedLiveUsers
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedLiveChannelsQuery.CurrentUser,
    ) {
      writer.name("followedLiveUsers")
      FollowedLiveUsers.obj().nullable().toJson(writer, customScalarAdapters, value.followedLiveUsers)
    }
  }

  object FollowedLiveUsers : Adapter<FollowedLiveChannelsQuery.FollowedLiveUsers> {
    /**
     * The when branches below rely on these indices: 0 is pageInfo and 1 is edges.
     */
    val RESPONSE_NAMES: List<String> = listOf("pageInfo", "edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedLiveChannelsQuery.FollowedLiveUsers {
      var _pageInfo: FollowedLiveChannelsQuery.PageInfo? = null
      var _edges: List<FollowedLiveChannelsQuery.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Neither pageInfo nor edges is wrapped in nullable(), so a JSON null for either of them
          // fails inside the adapter rather than at the !! below.
          0 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          1 -> _edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are required: if the response omits either key, the !! throws a
      // NullPointerException.
      return FollowedLiveChannelsQuery.FollowedLiveUsers(
        pageInfo = _pageInfo!!,
        edges = _edges!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedLiveChannelsQuery.FollowedLiveUsers,
    ) {
      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)

      writer.name("edges")
      Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object PageInfo : Adapter<FollowedLiveChannelsQuery.PageInfo> {
    val RESPONSE_NAMES: List<String> = listOf("hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedLiveChannelsQuery.PageInfo {
      var _hasNextPage: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // hasNextPage must be present in the response. A missing key makes the !! throw a
      // NullPointerException.
      return FollowedLiveChannelsQuery.PageInfo(
        hasNextPage = _hasNextPage!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedLiveChannelsQuery.PageInfo,
    ) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }

  object Edge : Adapter<FollowedLiveChannelsQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf("cursor", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedLiveChannelsQuery.Edge {
      var _cursor: String? = null
      var _node: FollowedLiveChannelsQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The cursor is read through the adapter registered for the Cursor custom scalar, typed
          // as String. toJson uses the same lookup, so reading and writing stay symmetric.
          0 -> _cursor = customScalarAdapters.responseAdapterFor<String>(Cursor.type).fromJson(reader, customScalarAdapters)
          // obj(true) buffers the node so that Node.fromJson can rewind it. An edge whose node is
          // null is kept with node set to null rather than dropped, while cursor stays required.
          1 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowedLiveChannelsQuery.Edge(
        cursor = _cursor!!,
        node = _node
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedLiveChannelsQuery.Edge,
    ) {
      writer.name("cursor")
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).toJson(writer, customScalarAdapters, value.cursor)

      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<FollowedLiveChannelsQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedLiveChannelsQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // After __typename is read, the reader is rewound and OnUser parses the same buffered object
      // from the top, so it finds stream wherever that key appears. OnUser is parsed for every
      // node, whatever the __typename.
      reader.rewind()
      val _onUser = OnUser.fromJson(reader, customScalarAdapters)

      return FollowedLiveChannelsQuery.Node(
        __typename = ___typename!!,
        onUser = _onUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedLiveChannelsQuery.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No name is written before this call, so OnUser's stream field goes into the same JSON
      // object as __typename.
      OnUser.toJson(writer, customScalarAdapters, value.onUser)
    }
  }

  object OnUser : Adapter<FollowedLiveChannelsQuery.OnUser> {
    val RESPONSE_NAMES: List<String> = listOf("stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedLiveChannelsQuery.OnUser {
      var _stream: FollowedLiveChannelsQuery.Stream? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffered with obj(true) because Stream.fromJson rewinds it so the fragment adapter can
          // read it again.
          0 -> _stream = Stream.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowedLiveChannelsQuery.OnUser(
        stream = _stream
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedLiveChannelsQuery.OnUser,
    ) {
      writer.name("stream")
      Stream.obj(true).nullable().toJson(writer, customScalarAdapters, value.stream)
    }
  }

  object Stream : Adapter<FollowedLiveChannelsQuery.Stream> {
    val RESPONSE_NAMES: List<String> = listOf("__typename", "broadcaster")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedLiveChannelsQuery.Stream {
      var ___typename: String? = null
      var _broadcaster: FollowedLiveChannelsQuery.Broadcaster? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _broadcaster = Broadcaster.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment adapter re-reads the whole stream object, including the keys already consumed
      // for __typename and broadcaster.
      reader.rewind()
      val _streamModelWithFreeformTagsFragment = StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment.fromJson(reader, customScalarAdapters)

      // __typename is required here, while broadcaster may be null.
      return FollowedLiveChannelsQuery.Stream(
        __typename = ___typename!!,
        broadcaster = _broadcaster,
        streamModelWithFreeformTagsFragment = _streamModelWithFreeformTagsFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedLiveChannelsQuery.Stream,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("broadcaster")
      Broadcaster.obj(true).nullable().toJson(writer, customScalarAdapters, value.broadcaster)

      StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment.toJson(writer, customScalarAdapters, value.streamModelWithFreeformTagsFragment)
    }
  }

  object Broadcaster : Adapter<FollowedLiveChannelsQuery.Broadcaster> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedLiveChannelsQuery.Broadcaster {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Stays null unless the condition below holds, and toJson relies on that null to skip
      // writing the fragment.
      var _guestStarSessionDetailsFragment: GuestStarSessionDetailsFragment? = null
      // The fragment is parsed only when the query variable includeGuestStarSessionDetails is true
      // and the typename is User. For example, if the variable is false or the typename is
      // something other than User, no rewind happens and the field stays null.
      if (and(variable("includeGuestStarSessionDetails"), possibleTypes("User")).evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _guestStarSessionDetailsFragment = GuestStarSessionDetailsFragmentImpl_ResponseAdapter.GuestStarSessionDetailsFragment.fromJson(reader, customScalarAdapters)
      }

      // A missing __typename throws here, even when the fragment step above was skipped.
      return FollowedLiveChannelsQuery.Broadcaster(
        __typename = ___typename!!,
        guestStarSessionDetailsFragment = _guestStarSessionDetailsFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedLiveChannelsQuery.Broadcaster,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // This mirrors fromJson: a Broadcaster parsed with the fragment skipped writes only
      // __typename.
      if (value.guestStarSessionDetailsFragment != null) {
        GuestStarSessionDetailsFragmentImpl_ResponseAdapter.GuestStarSessionDetailsFragment.toJson(writer, customScalarAdapters, value.guestStarSessionDetailsFragment)
      }
    }
  }
}
