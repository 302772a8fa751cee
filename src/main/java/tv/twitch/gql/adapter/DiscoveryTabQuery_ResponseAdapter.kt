/*
 * Parses and writes the DiscoveryTabQuery response: a nullable list of featured streams and a
 * shelves connection whose edges lead to shelf nodes with tracking data, a title and a content
 * connection. Content nodes vary by type, so Node1 reads __typename and then, for the matching
 * type among Stream, Video, Clip and Game, rewinds and reads the same object again into that
 * branch. Fragments are attached the same way, and every rewind happens inside an object opened
 * with obj(true), which buffers it first. toJson writes plain fields in RESPONSE_NAMES order and
 * lets fragment adapters append their fields to the enclosing object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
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
import tv.twitch.gql.DiscoveryTabQuery
import tv.twitch.gql.fragment.ClipModelFragment
import tv.twitch.gql.fragment.ClipModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.fragment.GameModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.GuestStarSessionDetailsFragment
import tv.twitch.gql.fragment.GuestStarSessionDetailsFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.ShelfTitleFragment
import tv.twitch.gql.fragment.ShelfTitleFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.VodModelFragment
import tv.twitch.gql.fragment.VodModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.SourceType
import tv.twitch.gql.type.adapter.SourceType_ResponseAdapter

object DiscoveryTabQuery_ResponseAdapter {
  object Data : Adapter<DiscoveryTabQuery.Data> {
    /**
     * selectName returns 0 for featuredStreams and 1 for shelves, whatever order the keys arrive
     * in.
     */
    val RESPONSE_NAMES: List<String> = listOf("featuredStreams", "shelves")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryTabQuery.Data {
      var _featuredStreams: List<DiscoveryTabQuery.FeaturedStream?>? = null
      var _shelves: DiscoveryTabQuery.Shelves? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both the list and its entries are nullable, so [null, {...}] yields a two-item list
          // whose first entry is null, and a JSON null gives a null list.
          0 -> _featuredStreams = FeaturedStream.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          1 -> _shelves = Shelves.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DiscoveryTabQuery.Data(
        featuredStreams = _featuredStreams,
        shelves = _shelves
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DiscoveryTabQuery.Data,
    ) {
      writer.name("featuredStreams")
      // The write path uses the same adapter chain as the read path, so null lists and null
      // entries are written back as JSON null.
      FeaturedStream.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.featuredStreams)

      writer.name("shelves")
      Shelves.obj().nullable().toJson(writer, customScalarAdapters, value.shelves)
    }
  }

  object FeaturedStream : Adapter<DiscoveryTabQuery.FeaturedStream> {
    val RESPONSE_NAMES: List<String> = listOf("isSponsored", "stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryTabQuery.FeaturedStream {
      var _isSponsored: Boolean? = null
      var _stream: DiscoveryTabQuery.Stream? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isSponsored = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // Buffered because Stream.fromJson rewinds to parse its fragment; isSponsored, on the
          // line above, may be null or missing without failing the parse.
          1 -> _stream = Stream.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DiscoveryTabQuery.FeaturedStream(
        isSponsored = _isSponsored,
        stream = _stream
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DiscoveryTabQuery.FeaturedStream,
    ) {
      writer.name("isSponsored")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSponsored)

      writer.name("stream")
      Stream.obj(true).nullable().toJson(writer, customScalarAdapters, value.stream)
    }
  }

  object Stream : Adapter<DiscoveryTabQuery.Stream> {
    val RESPONSE_NAMES: List<String> = listOf("__typename", "broadcaster")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryTabQuery.Stream {
      var ___typename: String? = null
      var _broadcaster: DiscoveryTabQuery.Broadcaster? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // broadcaster is buffered too, since Broadcaster may rewind to read the guest star
          // fragment.
          1 -> _broadcaster = Broadcaster.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // After the loop has consumed __typename and broadcaster, rewinding lets the fragment
      // adapter read the stream object from its first field.
      reader.rewind()
      val _streamModelWithFreeformTagsFragment = StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment.fromJson(reader, customScalarAdapters)

      // __typename must have appeared in the stream object or !! throws; broadcaster may stay
      // null.
      return DiscoveryTabQuery.Stream(
        __typename = ___typename!!,
        broadcaster = _broadcaster,
        streamModelWithFreeformTagsFragment = _streamModelWithFreeformTagsFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DiscoveryTabQuery.Stream,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("broadcaster")
      Broadcaster.obj(true).nullable().toJson(writer, customScalarAdapters, value.broadcaster)

      // The fragment writes its fields into the stream object after broadcaster, with no name of
      // its own.
      StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment.toJson(writer, customScalarAdapters, value.streamModelWithFreeformTagsFragment)
    }
  }

  object Broadcaster : Adapter<DiscoveryTabQuery.Broadcaster> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryTabQuery.Broadcaster {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Stays null unless the condition below holds, so the model treats the fragment as optional.
      var _guestStarSessionDetailsFragment: GuestStarSessionDetailsFragment? = null
      // The condition holds only when the includeGuestStarSessionDetails variable is true and
      // ___typename is User. For example, with the variable true but a different typename, or with
      // the variable false for a User, the reader is not rewound and the fragment stays null.
      if (and(variable("includeGuestStarSessionDetails"), possibleTypes("User")).evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _guestStarSessionDetailsFragment = GuestStarSessionDetailsFragmentImpl_ResponseAdapter.GuestStarSessionDetailsFragment.fromJson(reader, customScalarAdapters)
      }

      return DiscoveryTabQuery.Broadcaster(
        __typename = ___typename!!,
        guestStarSessionDetailsFragment = _guestStarSessionDetailsFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DiscoveryTabQuery.Broadcaster,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Mirrors the read side: fragment fields are emitted only when the fragment was parsed, so a
      // model written back has the shape it was read with.
      if (value.guestStarSessionDetailsFragment != null) {
        GuestStarSessionDetailsFragmentImpl_ResponseAdapter.GuestStarSessionDetailsFragment.toJson(writer, customScalarAdapters, value.guestStarSessionDetailsFragment)
      }
    }
  }

  object Shelves : Adapter<DiscoveryTabQuery.Shelves> {
    val RESPONSE_NAMES: List<String> = listOf("pageInfo", "edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryTabQuery.Shelves {
      var _pageInfo: DiscoveryTabQuery.PageInfo? = null
      var _edges: List<DiscoveryTabQuery.Edge?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // pageInfo is read with obj() but without nullable(), and the model requires it, so a
          // missing pageInfo throws below.
          0 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          // A list such as [{...}, null] keeps the null slot instead of dropping it.
          1 -> _edges = Edge.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // pageInfo must be present for a Shelves value; edges may be null.
      return DiscoveryTabQuery.Shelves(
        pageInfo = _pageInfo!!,
        edges = _edges
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DiscoveryTabQuery.Shelves,
    ) {
      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)

      writer.name("edges")
      Edge.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object PageInfo : Adapter<DiscoveryTabQuery.PageInfo> {
    val RESPONSE_NAMES: List<String> = listOf("hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryTabQuery.PageInfo {
      var _hasNextPage: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // hasNextPage uses the non-null BooleanAdapter and is forced with !!, so it must be
          // present.
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DiscoveryTabQuery.PageInfo(
        hasNextPage = _hasNextPage!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DiscoveryTabQuery.PageInfo,
    ) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }

  object Edge : Adapter<DiscoveryTabQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf("cursor", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryTabQuery.Edge {
      var _cursor: String? = null
      var _node: DiscoveryTabQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The cursor is decoded with whatever adapter customScalarAdapters returns for the
          // Cursor scalar type and is held as a String.
          0 -> _cursor = customScalarAdapters.responseAdapterFor<String>(Cursor.type).fromJson(reader, customScalarAdapters)
          // node is neither nullable nor buffered here; Node reads plain fields only and never
          // rewinds.
          1 -> _node = Node.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each edge needs both a cursor and a node; either one missing throws from !!.
      return DiscoveryTabQuery.Edge(
        cursor = _cursor!!,
        node = _node!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DiscoveryTabQuery.Edge,
    ) {
      writer.name("cursor")
      // Writing uses the same Cursor lookup as reading, so the registered adapter controls both
      // directions.
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).toJson(writer, customScalarAdapters, value.cursor)

      writer.name("node")
      Node.obj().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<DiscoveryTabQuery.Node> {
    val RESPONSE_NAMES: List<String> = listOf("id", "displayType", "trackingInfo", "title", "content")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryTabQuery.Node {
      var _id: String? = null
      var _displayType: String? = null
      var _trackingInfo: DiscoveryTabQuery.TrackingInfo? = null
      var _title: DiscoveryTabQuery.Title? = null
      var _content: DiscoveryTabQuery.Content? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayType = StringAdapter.fromJson(reader, customScalarAdapters)
          // trackingInfo and content use obj() without buffering because their adapters read
          // fields straight through.
          2 -> _trackingInfo = TrackingInfo.obj().fromJson(reader, customScalarAdapters)
          // title is the only buffered field of Node, because Title rewinds to read
          // ShelfTitleFragment.
          3 -> _title = Title.obj(true).fromJson(reader, customScalarAdapters)
          4 -> _content = Content.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All five fields are required, so a shelf node missing any of them fails with a
      // NullPointerException.
      return DiscoveryTabQuery.Node(
        id = _id!!,
        displayType = _displayType!!,
        trackingInfo = _trackingInfo!!,
        title = _title!!,
        content = _content!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DiscoveryTabQuery.Node,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("displayType")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayType)

      writer.name("trackingInfo")
      TrackingInfo.obj().toJson(writer, customScalarAdapters, value.trackingInfo)

      writer.name("title")
      Title.obj(true).toJson(writer, customScalarAdapters, value.title)

      writer.name("content")
      Content.obj().toJson(writer, customScalarAdapters, value.content)
    }
  }

  object TrackingInfo : Adapter<DiscoveryTabQuery.TrackingInfo> {
    val RESPONSE_NAMES: List<String> = listOf("reasonTarget", "reasonTargetType", "reasonType", "rowName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryTabQuery.TrackingInfo {
      var _reasonTarget: String? = null
      var _reasonTargetType: String? = null
      var _reasonType: String? = null
      var _rowName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // reasonTarget and reasonTargetType accept null, while reasonType and rowName below use
          // StringAdapter and are required.
          0 -> _reasonTarget = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _reasonTargetType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _reasonType = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _rowName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only reasonType and rowName are forced with !!; the two nullable fields pass through as
      // read.
      return DiscoveryTabQuery.TrackingInfo(
        reasonTarget = _reasonTarget,
        reasonTargetType = _reasonTargetType,
        reasonType = _reasonType!!,
        rowName = _rowName!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DiscoveryTabQuery.TrackingInfo,
    ) {
      writer.name("reasonTarget")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.reasonTarget)

      writer.name("reasonTargetType")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.reasonTargetType)

      writer.name("reasonType")
      StringAdapter.toJson(writer, customScalarAdapters, value.reasonType)

      writer.name("rowName")
      StringAdapter.toJson(writer, customScalarAdapters, value.rowName)
    }
  }

  object Title : Adapter<DiscoveryTabQuery.Title> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryTabQuery.Title {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Title reads only __typename itself; the rest of the title object is left to
          // ShelfTitleFragment after the rewind.
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinds the buffered title object so ShelfTitleFragment reads it from the start, including
      // __typename.
      reader.rewind()
      val _shelfTitleFragment = ShelfTitleFragmentImpl_ResponseAdapter.ShelfTitleFragment.fromJson(reader, customScalarAdapters)

      return DiscoveryTabQuery.Title(
        __typename = ___typename!!,
        shelfTitleFragment = _shelfTitleFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DiscoveryTabQuery.Title,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields follow __typename inside the same title object.
      ShelfTitleFragmentImpl_ResponseAdapter.ShelfTitleFragment.toJson(writer, customScalarAdapters, value.shelfTitleFragment)
    }
  }

  object Content : Adapter<DiscoveryTabQuery.Content> {
    val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryTabQuery.Content {
      var _edges: List<DiscoveryTabQuery.Edge1?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Content edges, like shelf edges, allow both a null list and null entries.
          0 -> _edges = Edge1.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DiscoveryTabQuery.Content(
        edges = _edges
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DiscoveryTabQuery.Content,
    ) {
      writer.name("edges")
      Edge1.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge1 : Adapter<DiscoveryTabQuery.Edge1> {
    /**
     * Four names in index order; the entry at index 3 is the content item whose shape depends on
     * its type.
     */
    val RESPONSE_NAMES: List<String> = listOf("promotionsCampaignID", "sourceType", "trackingID", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryTabQuery.Edge1 {
      var _promotionsCampaignID: String? = null
      var _sourceType: SourceType? = null
      var _trackingID: String? = null
      var _node: DiscoveryTabQuery.Node1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _promotionsCampaignID = StringAdapter.fromJson(reader, customScalarAdapters)
          // sourceType is decoded as the SourceType enum by its own response adapter.
          1 -> _sourceType = SourceType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> _trackingID = StringAdapter.fromJson(reader, customScalarAdapters)
          // The content node may be null; when present it is buffered because Node1 rewinds once
          // for each matching type check.
          3 -> _node = Node1.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // promotionsCampaignID, sourceType and trackingID are required; node is passed on as read,
      // possibly null.
      return DiscoveryTabQuery.Edge1(
        promotionsCampaignID = _promotionsCampaignID!!,
        sourceType = _sourceType!!,
        trackingID = _trackingID!!,
        node = _node
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DiscoveryTabQuery.Edge1,
    ) {
      writer.name("promotionsCampaignID")
      StringAdapter.toJson(writer, customScalarAdapters, value.promotionsCampaignID)

      writer.name("sourceType")
      SourceType_ResponseAdapter.toJson(writer, customScalarAdapters, value.sourceType)

      writer.name("trackingID")
      StringAdapter.toJson(writer, customScalarAdapters, value.trackingID)

      writer.name("node")
      Node1.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node1 : Adapter<DiscoveryTabQuery.Node1> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryTabQuery.Node1 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each of the four type checks below compares ___typename against a single type name, so at
      // most one branch can match. For example, ___typename "Clip" rewinds once into OnClip and
      // leaves onStream, onVideo and onGame null, while a typename matching none of them leaves
      // all four null.
      var _onStream: DiscoveryTabQuery.OnStream? = null
      if (possibleTypes("Stream").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        // OnStream is called without obj(), because the reader is already inside the node object
        // opened by Node1's caller.
        _onStream = OnStream.fromJson(reader, customScalarAdapters)
      }

      var _onVideo: DiscoveryTabQuery.OnVideo? = null
      if (possibleTypes("Video").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        // Rewinding before each branch gives the branch adapter the whole node, not just the
        // fields after __typename.
        reader.rewind()
        _onVideo = OnVideo.fromJson(reader, customScalarAdapters)
      }

      var _onClip: DiscoveryTabQuery.OnClip? = null
      if (possibleTypes("Clip").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onClip = OnClip.fromJson(reader, customScalarAdapters)
      }

      var _onGame: DiscoveryTabQuery.OnGame? = null
      if (possibleTypes("Game").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onGame = OnGame.fromJson(reader, customScalarAdapters)
      }

      // Only __typename is required; the branch fields are null for every type that did not match.
      return DiscoveryTabQuery.Node1(
        __typename = ___typename!!,
        onStream = _onStream,
        onVideo = _onVideo,
        onClip = _onClip,
        onGame = _onGame
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DiscoveryTabQuery.Node1,
    ) {
      writer.name("__typename")
      // __typename goes first so any branch written below follows it inside the same object.
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Each non-null branch writes its fields into the node object without a key of its own.
      if (value.onStream != null) {
        OnStream.toJson(writer, customScalarAdapters, value.onStream)
      }

      if (value.onVideo != null) {
        OnVideo.toJson(writer, customScalarAdapters, value.onVideo)
      }

      if (value.onClip != null) {
        OnClip.toJson(writer, customScalarAdapters, value.onClip)
      }

      if (value.onGame != null) {
        OnGame.toJson(writer, customScalarAdapters, value.onGame)
      }
    }
  }

  object OnStream : Adapter<DiscoveryTabQuery.OnStream> {
    val RESPONSE_NAMES: List<String> = listOf("__typename", "broadcaster")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryTabQuery.OnStream {
      // OnStream reads the same fields as Stream in the featured list: __typename, a buffered
      // broadcaster and the freeform tags fragment.
      var ___typename: String? = null
      var _broadcaster: DiscoveryTabQuery.Broadcaster1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // This broadcaster has its own adapter, Broadcaster1, which applies the same guest star
          // condition as Broadcaster and is buffered for the same reason.
          1 -> _broadcaster = Broadcaster1.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinding again inside OnStream is possible because Node1's caller buffered the whole node
      // with obj(true).
      reader.rewind()
      val _streamModelWithFreeformTagsFragment = StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment.fromJson(reader, customScalarAdapters)

      // __typename is read a second time here from the rewound node and must again be present.
      return DiscoveryTabQuery.OnStream(
        __typename = ___typename!!,
        broadcaster = _broadcaster,
        streamModelWithFreeformTagsFragment = _streamModelWithFreeformTagsFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DiscoveryTabQuery.OnStream,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("broadcaster")
      Broadcaster1.obj(true).nullable().toJson(writer, customScalarAdapters, value.broadcaster)

      StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment.toJson(writer, customScalarAdapters, value.streamModelWithFreeformTagsFragment)
    }
  }

  object Broadcaster1 : Adapter<DiscoveryTabQuery.Broadcaster1> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryTabQuery.Broadcaster1 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _guestStarSessionDetailsFragment: GuestStarSessionDetailsFragment? = null
      // Same test as in Broadcaster: the fragment is read only when includeGuestStarSessionDetails
      // is true and ___typename is User.
      if (and(variable("includeGuestStarSessionDetails"), possibleTypes("User")).evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _guestStarSessionDetailsFragment = GuestStarSessionDetailsFragmentImpl_ResponseAdapter.GuestStarSessionDetailsFragment.fromJson(reader, customScalarAdapters)
      }

      return DiscoveryTabQuery.Broadcaster1(
        __typename = ___typename!!,
        guestStarSessionDetailsFragment = _guestStarSessionDetailsFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DiscoveryTabQuery.Broadcaster1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Skipped when the fragment is null, matching the condition used when reading.
      if (value.guestStarSessionDetailsFragment != null) {
        GuestStarSessionDetailsFragmentImpl_ResponseAdapter.GuestStarSessionDetailsFragment.toJson(writer, customScalarAdapters, value.guestStarSessionDetailsFragment)
      }
    }
  }

  object OnVideo : Adapter<DiscoveryTabQuery.OnVideo> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryTabQuery.OnVideo {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The video fragment re-reads the node from its first field, including the __typename
      // already read above.
      reader.rewind()
      val _vodModelFragment = VodModelFragmentImpl_ResponseAdapter.VodModelFragment.fromJson(reader, customScalarAdapters)

      return DiscoveryTabQuery.OnVideo(
        __typename = ___typename!!,
        vodModelFragment = _vodModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DiscoveryTabQuery.OnVideo,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      VodModelFragmentImpl_ResponseAdapter.VodModelFragment.toJson(writer, customScalarAdapters, value.vodModelFragment)
    }
  }

  object OnClip : Adapter<DiscoveryTabQuery.OnClip> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryTabQuery.OnClip {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Same rewind-then-read pattern as OnVideo, here filling ClipModelFragment.
      reader.rewind()
      val _clipModelFragment = ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.fromJson(reader, customScalarAdapters)

      return DiscoveryTabQuery.OnClip(
        __typename = ___typename!!,
        clipModelFragment = _clipModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DiscoveryTabQuery.OnClip,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.toJson(writer, customScalarAdapters, value.clipModelFragment)
    }
  }

  object OnGame : Adapter<DiscoveryTabQuery.OnGame> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscoveryTabQuery.OnGame {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinds so GameModelFragment parses the node from its start.
      reader.rewind()
      val _gameModelFragment = GameModelFragmentImpl_ResponseAdapter.GameModelFragment.fromJson(reader, customScalarAdapters)

      return DiscoveryTabQuery.OnGame(
        __typename = ___typename!!,
        gameModelFragment = _gameModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DiscoveryTabQuery.OnGame,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The game fragment's fields land in the node object right after the __typename written
      // first.
      GameModelFragmentImpl_ResponseAdapter.GameModelFragment.toJson(writer, customScalarAdapters, value.gameModelFragment)
    }
  }
}
