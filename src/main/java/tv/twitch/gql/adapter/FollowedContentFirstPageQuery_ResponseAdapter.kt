/*
 * Parses and writes the response of the first page of followed content, which has two branches.
 * One branch leads from the current user to followed live users, then to edges, nodes, streams and
 * broadcasters. The other leads from shelves to their content edges, whose nodes may be clips.
 * Where a fragment or type condition applies, the adapter first reads __typename, then rewinds the
 * reader and parses the same object again with the fragment's adapter. Values built with !! are
 * required and throw if missing. Values wrapped in nullable() stay null when absent or null.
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
import tv.twitch.gql.FollowedContentFirstPageQuery
import tv.twitch.gql.fragment.ClipModelFragment
import tv.twitch.gql.fragment.ClipModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.GuestStarSessionDetailsFragment
import tv.twitch.gql.fragment.GuestStarSessionDetailsFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.Cursor

object FollowedContentFirstPageQuery_ResponseAdapter {
  object Data : Adapter<FollowedContentFirstPageQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("currentUser", "shelves")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedContentFirstPageQuery.Data {
      var _currentUser: FollowedContentFirstPageQuery.CurrentUser? = null
      var _shelves: FollowedContentFirstPageQuery.Shelves? = null

      while (true) {
        // Index 0 is currentUser and index 1 is shelves, following RESPONSE_NAMES. Any other
        // result from selectName ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _shelves = Shelves.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowedContentFirstPageQuery.Data(
        currentUser = _currentUser,
        shelves = _shelves
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedContentFirstPageQuery.Data,
    ) {
      // Both keys are always written, with null for an absent branch, in the same order as
      // RESPONSE_NAMES.
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)

      writer.name("shelves")
      Shelves.obj().nullable().toJson(writer, customScalarAdapters, value.shelves)
    }
  }

  object CurrentUser : Adapter<FollowedContentFirstPageQuery.CurrentUser> {
    val RESPONSE_NAMES: List<String> = listOf("followedLiveUsers")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedContentFirstPageQuery.CurrentUser {
      var _followedLiveUsers: FollowedContentFirstPageQuery.FollowedLiveUsers? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _followedLiveUsers = FollowedLiveUsers.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowedContentFirstPageQuery.CurrentUser(
        followedLiveUsers = _followedLiveUsers
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedContentFirstPageQuery.CurrentUser,
    ) {
      writer.name("followedLiveUsers")
      FollowedLiveUsers.obj().nullable().toJson(writer, customScalarAdapters, value.followedLiveUsers)
    }
  }

  object FollowedLiveUsers : Adapter<FollowedContentFirstPageQuery.FollowedLiveUsers> {
    val RESPONSE_NAMES: List<String> = listOf("pageInfo", "edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedContentFirstPageQuery.FollowedLiveUsers {
      var _pageInfo: FollowedContentFirstPageQuery.PageInfo? = null
      var _edges: List<FollowedContentFirstPageQuery.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // pageInfo is not wrapped in nullable(), unlike the parent fields, and the !! below
          // makes it required.
          0 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          // list() reads a JSON array and decodes each element as an object through Edge. Neither
          // the list nor its elements may be null here.
          1 -> _edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A response missing pageInfo or edges fails here with NullPointerException instead of
      // producing a partial model.
      return FollowedContentFirstPageQuery.FollowedLiveUsers(
        pageInfo = _pageInfo!!,
        edges = _edges!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedContentFirstPageQuery.FollowedLiveUsers,
    ) {
      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)

      writer.name("edges")
      Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object PageInfo : Adapter<FollowedContentFirstPageQuery.PageInfo> {
    val RESPONSE_NAMES: List<String> = listOf("hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedContentFirstPageQuery.PageInfo {
      var _hasNextPage: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // BooleanAdapter is the non-null variant, so hasNextPage must be a real boolean.
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowedContentFirstPageQuery.PageInfo(
        hasNextPage = _hasNextPage!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedContentFirstPageQuery.PageInfo,
    ) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }

  object Edge : Adapter<FollowedContentFirstPageQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf("cursor", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedContentFirstPageQuery.Edge {
      var _cursor: String? = null
      var _node: FollowedContentFirstPageQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The cursor is a custom scalar. Its adapter is looked up in customScalarAdapters by
          // Cursor.type and yields a String.
          0 -> _cursor = customScalarAdapters.responseAdapterFor<String>(Cursor.type).fromJson(reader, customScalarAdapters)
          // obj(true) buffers the node object, which the rewind inside Node.fromJson relies on to
          // read the same fields a second time. The node itself may be null.
          1 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowedContentFirstPageQuery.Edge(
        cursor = _cursor!!,
        node = _node
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedContentFirstPageQuery.Edge,
    ) {
      writer.name("cursor")
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).toJson(writer, customScalarAdapters, value.cursor)

      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<FollowedContentFirstPageQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedContentFirstPageQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The loop above has already consumed the object's fields, so rewind returns to its start
      // before OnUser reads it again. OnUser is parsed with no type check, so onUser is always
      // non-null.
      reader.rewind()
      val _onUser = OnUser.fromJson(reader, customScalarAdapters)

      return FollowedContentFirstPageQuery.Node(
        __typename = ___typename!!,
        onUser = _onUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedContentFirstPageQuery.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // OnUser writes its fields directly into the node object with no key of its own, so stream
      // sits beside __typename.
      OnUser.toJson(writer, customScalarAdapters, value.onUser)
    }
  }

  object OnUser : Adapter<FollowedContentFirstPageQuery.OnUser> {
    val RESPONSE_NAMES: List<String> = listOf("stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedContentFirstPageQuery.OnUser {
      var _stream: FollowedContentFirstPageQuery.Stream? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffered for the same reason as the node: Stream.fromJson rewinds to read its
          // fragment.
          0 -> _stream = Stream.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowedContentFirstPageQuery.OnUser(
        stream = _stream
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedContentFirstPageQuery.OnUser,
    ) {
      writer.name("stream")
      Stream.obj(true).nullable().toJson(writer, customScalarAdapters, value.stream)
    }
  }

  object Stream : Adapter<FollowedContentFirstPageQuery.Stream> {
    val RESPONSE_NAMES: List<String> = listOf("__typename", "broadcaster")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedContentFirstPageQuery.Stream {
      var ___typename: String? = null
      var _broadcaster: FollowedContentFirstPageQuery.Broadcaster? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _broadcaster = Broadcaster.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // After __typename and broadcaster are read, the same stream object is replayed from its
      // start for the fragment adapter, which always runs, so the fragment is never null.
      reader.rewind()
      val _streamModelWithFreeformTagsFragment = StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment.fromJson(reader, customScalarAdapters)

      return FollowedContentFirstPageQuery.Stream(
        __typename = ___typename!!,
        broadcaster = _broadcaster,
        streamModelWithFreeformTagsFragment = _streamModelWithFreeformTagsFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedContentFirstPageQuery.Stream,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("broadcaster")
      Broadcaster.obj(true).nullable().toJson(writer, customScalarAdapters, value.broadcaster)

      // The fragment writes its own fields flat into the stream object, after __typename and
      // broadcaster.
      StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment.toJson(writer, customScalarAdapters, value.streamModelWithFreeformTagsFragment)
    }
  }

  object Broadcaster : Adapter<FollowedContentFirstPageQuery.Broadcaster> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedContentFirstPageQuery.Broadcaster {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _guestStarSessionDetailsFragment: GuestStarSessionDetailsFragment? = null
      // The fragment is read only when the request variable includeGuestStarSessionDetails is true
      // and __typename is User. For example, with the variable true and __typename "User" the
      // object is rewound and parsed again. With the variable false, or any other typename, the
      // fragment stays null and no rewind happens.
      if (and(variable("includeGuestStarSessionDetails"), possibleTypes("User")).evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _guestStarSessionDetailsFragment = GuestStarSessionDetailsFragmentImpl_ResponseAdapter.GuestStarSessionDetailsFragment.fromJson(reader, customScalarAdapters)
      }

      return FollowedContentFirstPageQuery.Broadcaster(
        __typename = ___typename!!,
        guestStarSessionDetailsFragment = _guestStarSessionDetailsFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedContentFirstPageQuery.Broadcaster,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Written only when present, so a broadcaster whose fragment was skipped on read writes just
      // __typename.
      if (value.guestStarSessionDetailsFragment != null) {
        GuestStarSessionDetailsFragmentImpl_ResponseAdapter.GuestStarSessionDetailsFragment.toJson(writer, customScalarAdapters, value.guestStarSessionDetailsFragment)
      }
    }
  }

  object Shelves : Adapter<FollowedContentFirstPageQuery.Shelves> {
    val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedContentFirstPageQuery.Shelves {
      var _edges: List<FollowedContentFirstPageQuery.Edge1>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list itself may be null, but each element is decoded as a required object.
          0 -> _edges = Edge1.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowedContentFirstPageQuery.Shelves(
        edges = _edges
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedContentFirstPageQuery.Shelves,
    ) {
      writer.name("edges")
      Edge1.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge1 : Adapter<FollowedContentFirstPageQuery.Edge1> {
    val RESPONSE_NAMES: List<String> = listOf("cursor", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedContentFirstPageQuery.Edge1 {
      var _cursor: String? = null
      var _node: FollowedContentFirstPageQuery.Node1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Same Cursor custom-scalar lookup as in Edge.
          0 -> _cursor = customScalarAdapters.responseAdapterFor<String>(Cursor.type).fromJson(reader, customScalarAdapters)
          // Unlike Edge, this node is neither nullable nor buffered. No rewind happens under it,
          // and the !! below makes it required.
          1 -> _node = Node1.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowedContentFirstPageQuery.Edge1(
        cursor = _cursor!!,
        node = _node!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedContentFirstPageQuery.Edge1,
    ) {
      writer.name("cursor")
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).toJson(writer, customScalarAdapters, value.cursor)

      writer.name("node")
      Node1.obj().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node1 : Adapter<FollowedContentFirstPageQuery.Node1> {
    val RESPONSE_NAMES: List<String> = listOf("content")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedContentFirstPageQuery.Node1 {
      var _content: FollowedContentFirstPageQuery.Content? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // content is a required object, and a missing value makes the !! in the constructor call
          // throw.
          0 -> _content = Content.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowedContentFirstPageQuery.Node1(
        content = _content!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedContentFirstPageQuery.Node1,
    ) {
      writer.name("content")
      Content.obj().toJson(writer, customScalarAdapters, value.content)
    }
  }

  object Content : Adapter<FollowedContentFirstPageQuery.Content> {
    val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedContentFirstPageQuery.Content {
      var _edges: List<FollowedContentFirstPageQuery.Edge2>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // As with Shelves, the edge list may be null while its elements may not.
          0 -> _edges = Edge2.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowedContentFirstPageQuery.Content(
        edges = _edges
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedContentFirstPageQuery.Content,
    ) {
      writer.name("edges")
      Edge2.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge2 : Adapter<FollowedContentFirstPageQuery.Edge2> {
    val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedContentFirstPageQuery.Edge2 {
      var _node: FollowedContentFirstPageQuery.Node2? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffered so that Node2 and then OnClip can each rewind and replay this node object.
          0 -> _node = Node2.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowedContentFirstPageQuery.Edge2(
        node = _node
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedContentFirstPageQuery.Edge2,
    ) {
      writer.name("node")
      Node2.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node2 : Adapter<FollowedContentFirstPageQuery.Node2> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedContentFirstPageQuery.Node2 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onClip: FollowedContentFirstPageQuery.OnClip? = null
      // Only a node whose __typename is Clip gets onClip. A node of any other type keeps onClip
      // null and nothing is read a second time.
      if (possibleTypes("Clip").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onClip = OnClip.fromJson(reader, customScalarAdapters)
      }

      return FollowedContentFirstPageQuery.Node2(
        __typename = ___typename!!,
        onClip = _onClip
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedContentFirstPageQuery.Node2,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Clip fields are written only when the node was a clip, mirroring the check on read.
      if (value.onClip != null) {
        OnClip.toJson(writer, customScalarAdapters, value.onClip)
      }
    }
  }

  object OnClip : Adapter<FollowedContentFirstPageQuery.OnClip> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedContentFirstPageQuery.OnClip {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This rewind works inside the object that Edge2 buffered with obj(true). It replays the
      // whole node so the clip fragment adapter sees every field, including those the loops above
      // skipped over.
      reader.rewind()
      val _clipModelFragment = ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.fromJson(reader, customScalarAdapters)

      return FollowedContentFirstPageQuery.OnClip(
        __typename = ___typename!!,
        clipModelFragment = _clipModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowedContentFirstPageQuery.OnClip,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written flat into the same node object, after __typename.
      ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.toJson(writer, customScalarAdapters, value.clipModelFragment)
    }
  }
}
